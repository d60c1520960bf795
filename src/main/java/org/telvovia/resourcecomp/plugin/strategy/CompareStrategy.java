package org.telvovia.resourcecomp.plugin.strategy;

import java.io.File;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.exception.CompareException;

/**
 * このインターフェースは2つのファイルに対する比較処理を実装するクラスのインターフェース。
 * Strategy Patternを実装するためのインターフェース
 */
public interface CompareStrategy {
    /**
     * 2つのファイルに対する比較処理メソッド
     * @param origin 比較元ファイル
     * @param destination 比較先ファイル
     * @return Status 比較元(以降origin)と比較先(以降destination)の状態
     * - Status.SAME originとdestinationのファイル内容は同じ
     * - Status.DELETE originのみ存在し、destinationが存在しない。おそらく削除された。
     * - Status.INSERT destinationのみ存在し、originが存在しない。おそらく追加された。
     * - Status.UPDATE originとdestinationの双方に存在するが、以前と異なる。更新された。
     *
     * @throws CompareException 比較処理に失敗した場合に通知されるべき例外オブジェクト
     */
    public Status compare(File origin, File destination) throws CompareException;
}
