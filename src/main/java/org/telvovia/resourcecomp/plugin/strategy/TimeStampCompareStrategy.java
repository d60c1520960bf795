package org.telvovia.resourcecomp.plugin.strategy;

import java.io.File;

import org.telvovia.resourcecomp.exception.CompareException;

/**
 * CompareAbstractStrategyの抽象メソッドisUpdateを実装したクラス。
 * ファイルタイムスタンプの比較処理を実装している。
 */
public class TimeStampCompareStrategy extends CompareAbstractStrategy {

    /**
     * CompareAbstractStrategyの本質的な比較処理を実装したメソッド。
     * ファイルタイムスタンプに変化があった場合はtrue、ファイルタイムスタンプが変化していない場合はfalse
     * @param origin 比較元ファイルオブジェクト
     * @param destination 比較先ファイルオブジェクト
     * @return true:ファイルタイムスタンプに変化があった false:ファイルタイムスタンプが変化していない
     * @throws CompareException ファイル比較処理に失敗した。
     */
    protected boolean isUpdate(File origin, File destination)
        throws CompareException {

        long originTimestamp = getTimestamp(origin);
        long destinationTimestamp = getTimestamp(destination);

        if (originTimestamp == destinationTimestamp) {
            return false;
        }
        return true;
    }

    /**
     * 指定されたファイルオブジェクトのタイムスタンプを取得する。
     * @param file ファイルオブジェクト
     * @return タイムスタンプ
     */
    private long getTimestamp(File file) {
        if (file == null || file.isDirectory()) {
            return -1;
        }
        return file.lastModified();
    }


}
