package org.telvovia.resourcecomp.plugin.writer;

import org.telvovia.resourcecomp.exception.CompareException;

/**
 * リソースファイルをファイルシステムに書き込むライタのインターフェース。
 *
 */
public interface ResourceWriter extends Runnable {

    /**
     * リソースライトメソッド。
     * 比較結果セットのうち、変更種別の一覧を見て書き込み対象であった場合のみ
     * 実際にファイルシステムへの書き込みを行う
     *
     * 変更種別
     * - Status.SAME originとdestinationのファイル内容は同じ
     * - Status.DELETE originのみ存在し、destinationが存在しない。おそらく削除された。
     * - Status.INSERT destinationのみ存在し、originが存在しない。おそらく追加された。
     * - Status.UPDATE originとdestinationの双方に存在するが、以前と異なる。更新された。
     * @throws CompareException リソースライトに失敗した。
     */
    public void write() throws CompareException;

    /**
     * 書き込み対象となったファイルの合計サイズを取得する。
     *
     * @return ファイルサイズ(byte)
     */
    public long getSize();

    /**
     * 書き込み対象となったファイルの件数を取得する。
     *
     * @return ファイルの件数
     */
    public long getCount();
}
