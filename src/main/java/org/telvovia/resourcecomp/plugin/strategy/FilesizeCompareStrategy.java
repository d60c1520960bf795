package org.telvovia.resourcecomp.plugin.strategy;

import java.io.File;

import org.telvovia.resourcecomp.exception.CompareException;

/**
 * CompareAbstractStrategyの抽象メソッドisUpdateを実装したクラス。
 * ファイルサイズの比較処理を実装している。
 */
public class FilesizeCompareStrategy extends CompareAbstractStrategy {

    /**
     * CompareAbstractStrategyの本質的な比較処理を実装したメソッド。
     * ファイルサイズに変化があった場合はtrue、ファイルサイズが変化していない場合はfalse
     * @param origin 比較元ファイルオブジェクト
     * @param destination 比較先ファイルオブジェクト
     * @return true:ファイルサイズに変化があった false:ファイルサイズが変化していない
     * @throws CompareException ファイル比較処理に失敗した。
     */
    protected boolean isUpdate(File origin, File destination)
        throws CompareException {

        long originSize = getFileSize(origin);
        long destinationSize = getFileSize(destination);

        if (originSize == destinationSize) {
            return false;
        }
        return true;
    }

    /**
     * 指定されたファイルオブジェクトのファイルサイズを取得する。
     * @param file ファイルオブジェクト
     * @return ファイルサイズ
     */
    private long getFileSize(File file) {
        if (file == null || file.isDirectory()) {
            return -1;
        }
        return file.length();
    }

}
