/*
 * Creates the ResultWriter for comparison results in the same reflective way, from a configurable
 * class that defaults to ResultCVSWriter. Each create call hands the session and change types to a
 * new instance.
 */
package org.telvovia.resourcecomp.plugin.writer;

import java.lang.reflect.Constructor;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

/**
 * ResultWriterファクトリクラス。
 * 実際にコアクラスからインスタンス化される比較結果ライタクラスを設定する。
 *
 */
public final class ResultWriterFactory {
    //デフォルト比較結果ライタ
    public static final Class DEFAULT_CLASS = ResultCVSWriter.class;


    //比較結果ライタクラス
    private Class clazz = ResultWriterFactory.DEFAULT_CLASS;

    /**
     * プロパティgetter。
     * @return 比較結果ライタクラス
     */
    public Class getTargetClass() {
        return this.clazz;
    }

    /**
     * プロパティsetter。
     * @param clazz 比較結果ライタクラス
     */
    public void setTargetClass(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * 比較結果ライタインスタンス生成メソッド。
     * @param session 比較結果データセット
     * @param status 書込み対象の変更種別
     * @return 設定された比較結果ライタクラスのインスタンス
     * @throws IllegalConfigurationException 正しくクラスインスタンスを生成できなかった。
     */
    public ResultWriter create(CompareSession session, Status[] status)
        throws IllegalConfigurationException {
        // Only a public constructor taking exactly (CompareSession, Status[]) is looked up. A
        // class offering only the session-only constructor fails here.
        try {
            //コンストラクタを取得
            Constructor constructor
                = this.clazz.getConstructor(
                    new Class[] {CompareSession.class, Status[].class});
            //インスタンス化
            Object instance = constructor.newInstance(new Object[] {session, status});
            return (ResultWriter) instance;
        } catch (Throwable e) {
            // Lookup, construction and cast failures all surface as this one exception type, with
            // the cause kept.
            throw new IllegalConfigurationException("正常にクラスインスタンスを生成出来ませんでした", e);
        }
    }
}
