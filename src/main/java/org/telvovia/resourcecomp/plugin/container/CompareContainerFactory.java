/*
 * Creates comparison containers by reflection from a configurable class, which starts as
 * CompareDOMContainer and can be replaced through setTargetClass; create then calls that class's
 * public CompareSession constructor.
 */
package org.telvovia.resourcecomp.plugin.container;

import java.lang.reflect.Constructor;

import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

/**
 * 比較オブジェクトを生成するファクトリです。
 * リフレクションを用いて比較オブジェクトのインスタンスを生成します。
 * したがって、この比較オブジェクトを採用する場合は、
 * クラスローダーにクラスパスが通っていることを確認してください。
 *
 */
public final class CompareContainerFactory {

    /**
     * デフォルトとなる比較処理クラスです。
     * ほかの比較クラスを指定しない限り、この設定が使用されます。
     */
    public static final Class DEFAULT_CLASS = CompareDOMContainer.class;

    /** 対象となる比較クラスです。 */
    private Class clazz = CompareContainerFactory.DEFAULT_CLASS;

    /**
     * 対象となる比較処理クラスを取得します。
     *
     * @return 対象となる比較処理クラスです。
     */
    public Class getTargetClass() {
        return clazz;
    }

    /**
     * 対象となる比較処理クラスを設定します。
     *
     * @param clazz 対象となる比較処理クラスです。
     */
    public void setTargetClass( Class clazz ) {
        // No check happens here; a null or unsuitable class fails only when create is called.
        this.clazz = clazz;
    }

    /**
     * 比較処理インスタンスを作成します。
     * コンストラクタは、@link CompareSessionオブジェクト
     * の単一のパラメータを受け取る必要があります。
     *
     * @see #getTargetClass()
     * @param session 比較セッションです。
     * @return 新規に生成された比較処理インスタンスです。
     * @exception IllegalConfigurationException 正常に比較処理インスタンスを生成出来ない場合にスローされます。
     */
    public CompareContainer create( CompareSession session )
                                throws IllegalConfigurationException {
        try {
            // The class needs a public constructor with exactly one CompareSession parameter; a
            // failure inside it, such as the default container's init failing, arrives wrapped in
            // an InvocationTargetException.
            Constructor c = clazz.getConstructor( new Class[] { CompareSession.class } );
            return (CompareContainer)c.newInstance( new Object[] { session } );
        } catch (Throwable e) {
            // Every Throwable, including a missing constructor, a failing constructor or a class
            // that is not a CompareContainer, becomes IllegalConfigurationException with its cause
            // kept.
            throw new IllegalConfigurationException( "正常にクラスインスタンスを生成出来ませんでした", e );
        }
    }
}
