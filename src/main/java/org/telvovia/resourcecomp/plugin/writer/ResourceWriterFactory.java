/*
 * Creates the ResourceWriter used for writing resources, by reflection, from a configurable class
 * that defaults to ResourceFileWriter. Each create call passes the session and the change types
 * straight to a new instance.
 */
package org.telvovia.resourcecomp.plugin.writer;

import java.lang.reflect.Constructor;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

/**
 * ResourceWriterファクトリクラス。
 * 実際にコアクラスからインスタンス化されるリソースライタクラスを設定する。
 *
 */
public final class ResourceWriterFactory {
    //デフォルトリソースライタ
    public static final Class DEFAULT_CLASS = ResourceFileWriter.class;

    //リソースライタクラス
    private Class clazz = ResourceWriterFactory.DEFAULT_CLASS;

    /**
     * プロパティgetter。
     * @return デフォルトリソースライタ
     */
    public Class getTargetClass() {
        return this.clazz;
    }

    /**
     * プロパティsetter。
     * @param clazz デフォルトリソースライタ
     */
    public void setTargetClass(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * リソースライタインスタンス生成メソッド。
     * @param session 比較結果データセット
     * @param status 書込み対象の変更種別
     * @return リソースライタに設定されたリソースライタクラスのインスタンス
     * @throws IllegalConfigurationException 正しくクラスインスタンスを生成できなかった。
     */
    public ResourceWriter create(CompareSession session, Status[] status)
        throws IllegalConfigurationException {
        // getConstructor needs a public constructor declared on the target class with exactly
        // (CompareSession, Status[]). Constructors are not inherited, so a subclass of
        // ResourceAbstractWriter must declare its own.
        try {
            //コンストラクタを取得
            Constructor constructor
                = this.clazz.getConstructor(
                    new Class[] {CompareSession.class, Status[].class});
            //インスタンス化
            Object instance = constructor.newInstance(new Object[] {session, status});
            // A class that does not implement ResourceWriter fails here with ClassCastException,
            // which is wrapped below.
            return (ResourceWriter) instance;

        } catch (Throwable e) {
            throw new IllegalConfigurationException("正常にクラスインスタンスを生成出来ませんでした", e);
        }
    }
}
