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
    //クラス名から読み込んだクラスのキャッシュ
    private static Class resourceFileWriterClass;
    private static Class compareSessionClass;
    private static Class statusArrayClass;
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    //デフォルトリソースライタ
    public static final Class DEFAULT_CLASS =
        (resourceFileWriterClass == null)
        ? (resourceFileWriterClass = loadClass("org.telvovia.resourcecomp.plugin.writer.ResourceFileWriter"))
        : resourceFileWriterClass;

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
        try {
            //コンストラクタを取得
            Constructor constructor
                = this.clazz.getConstructor(
                    new Class[] {
                        ((compareSessionClass != null)
                                ? compareSessionClass
                                : (compareSessionClass = loadClass("org.telvovia.resourcecomp.core.session.CompareSession"))),
                        ((statusArrayClass != null)
                                ? statusArrayClass
                                : (statusArrayClass = loadClass("[Lorg.telvovia.resourcecomp.core.enumeration.Status;")))
                    });
            //インスタンス化
            Object instance = constructor.newInstance(new Object[] {session, status});
            return (ResourceWriter) instance;

        } catch (Throwable e) {
            throw new IllegalConfigurationException("正常にクラスインスタンスを生成出来ませんでした", e);
        }
    }
}
