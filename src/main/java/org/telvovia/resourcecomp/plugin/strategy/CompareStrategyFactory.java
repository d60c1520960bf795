/*
 * Creates a CompareStrategy by reflection from a configurable class that defaults to
 * TimeStampCompareStrategy. setTargetClass chooses the class, and each create call builds a new
 * instance through its public no-argument constructor.
 */
package org.telvovia.resourcecomp.plugin.strategy;

import java.lang.reflect.Constructor;

import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

/**
 * このクラスはCompareStrategyインターフェース(比較ストラテジ)を実装した
 * クラスのファクトリクラスである。
 */
public final class CompareStrategyFactory {
    //デフォルト比較ストラテジ
    public static final Class DEFAULT_CLASS = TimeStampCompareStrategy.class;

    //デフォルト比較ストラテジクラス
    private Class clazz = CompareStrategyFactory.DEFAULT_CLASS;

    /**
     * プロパティ：CompareStrategyインターフェースを実装するクラスクラス
     * @return CompareStrategyインターフェースを実装するクラスクラス
     */
    public Class getTargetClass() {
        return this.clazz;
    }

    /**
     * プロパティ：CompareStrategyインターフェースを実装するクラスクラス
     * @param clazz CompareStrategyインターフェースを実装するクラスクラス
     */
    public void setTargetClass(Class clazz) {
        // The class is not checked here; a null or unsuitable class only fails when create is
        // called.
        this.clazz = clazz;
    }

    /**
     * 設定されたCompareStrategyを実装したクラスをインスタンス化して返す。
     * @return Object CompareStrategyを実装したクラスのインスタンス
     * @throws IllegalConfigurationException 正常にクラスインスタンスを生成出来なかった。
     */
    public CompareStrategy create() throws IllegalConfigurationException {
        try {
            //パラメータ無しのデフォルトコンストラクタ
            Constructor constructor = this.clazz.getConstructor(new Class[]{});
            //デフォルトコンストラクタを呼び出してクラスをインスタンス化する
            Object instance = constructor.newInstance(new Object[]{});
            // A class that does not implement CompareStrategy fails this cast with
            // ClassCastException, which the catch wraps like a constructor failure.
            return (CompareStrategy) instance;
        } catch (Throwable e) {
            throw new IllegalConfigurationException("正常にクラスインスタンスを生成出来ませんでした", e);
        }

    }

}
