package org.telvovia.resourcecomp.plugin.writer;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.CompareException;
import org.telvovia.resourcecomp.exception.ExceptionHandler;

/**
 * 比較結果ライタクラスの抽象クラス。
 * ライタコンストラクタやrunメソッド、例外処理等、共通処理を実装。
 *
 */
public abstract class ResultAbstractWriter implements ResultWriter {
    //比較対象
    protected CompareSession session;
    //変更種別
    protected Status[] status;

    //書込み対象となったファイルサイズ
    protected long size = 0;
    //書込み対象となったファイル件数
    protected long count = 0;

    /**
     * Default Constructor
     */
    private ResultAbstractWriter() {
    }

    /**
     * Constructor
     * @param session 比較結果セッション
     * @param status 書込み対象の変更種別
     */
    public ResultAbstractWriter(CompareSession session, Status[] status) {
        this.session = session;
        this.status = status;
    }

    /**
     * Constructor
     * @param session 比較結果セッション
     */
    public ResultAbstractWriter(CompareSession session) {
        this.session = session;
        this.status = null;
    }

    /**
     * スレッドの開始処理。
     */
    public final void run() {
        try {
            this.write();
        } catch (CompareException ce) {
            new ExceptionHandler(ce).execute();
        }
    }

    /**
     * 書き込みデータの合計サイズを返す。
     * @return the size
     */
    public long getSize() {
        return size;
    }

    /**
     * 書き込みデータの合計件数を返す。
     * @return the count
     */
    public long getCount() {
        return count;
    }

    /**
     * 比較結果の書き込み処理実装メソッド。
     * @throws CompareException 比較結果ライト処理に失敗した。
     */
    public abstract void write() throws CompareException;
}
