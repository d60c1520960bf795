package org.telvovia.resourcecomp.plugin.strategy;

import java.io.File;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.exception.CompareException;

/**
 * CompareStrategyインターフェースを実装する比較ストラテジの抽象クラス。
 * ファイルの有無による追加、削除の判定を実装し、更新の判定をサブクラスのisUpdateに委ねる。
 */
public abstract class CompareAbstractStrategy implements CompareStrategy {

    /**
     * 2つのファイルの比較処理を実行する。
     * @param origin 比較元ファイル
     * @param destination 比較先ファイル
     * @return 比較元と比較先の状態
     * @throws CompareException 比較処理に失敗した。
     */
    public Status compare(File origin, File destination)
        throws CompareException {

        if (origin == null || !origin.exists()) {
            return Status.ADD;
        }
        if (destination == null || !destination.exists()) {
            return Status.DELETE;
        }
        if (isUpdate(origin, destination)) {
            return Status.UPDATE;
        }
        return Status.SAME;
    }

    /**
     * 比較元と比較先の双方に存在するファイルが更新されたかを判定する。
     * @param origin 比較元ファイルオブジェクト
     * @param destination 比較先ファイルオブジェクト
     * @return true:更新された false:更新されていない
     * @throws CompareException ファイル比較処理に失敗した。
     */
    protected abstract boolean isUpdate(File origin, File destination)
        throws CompareException;
}
