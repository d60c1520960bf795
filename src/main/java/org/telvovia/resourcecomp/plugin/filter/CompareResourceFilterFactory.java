/*
 * Builds a CompareResourceFilter by reflection from a settable class, which starts as
 * ResourceIgnoreFilter and can be replaced through setTargetClass before create is called;
 * reflection and cast failures surface as IllegalConfigurationException.
 */
package org.telvovia.resourcecomp.plugin.filter;

import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

public final class CompareResourceFilterFactory {

    public static final Class DEFAULT_CLASS = ResourceIgnoreFilter.class;

    private Class clazz = DEFAULT_CLASS;

    public Class getTargetClass () {
        return this.clazz;
    }

    public void setTargetClass (Class clazz) {
        this.clazz = clazz;
    }

    public final CompareResourceFilter create () throws IllegalConfigurationException {
        try {
            // The class needs a public no-argument constructor, and each call creates a fresh
            // instance.
            return (CompareResourceFilter)clazz.getConstructor().newInstance();
        }
        catch (Throwable e) {
            throw new IllegalConfigurationException("正常にクラスインスタンスを生成出来ませんでした", e);
        }
    }
}
