/*
 * Builds a CompareMonitor by reflection from a settable class, which starts as
 * ProgressSystemoutMonitor and can be replaced through setTargetClass before create is called;
 * reflection and cast failures surface as IllegalConfigurationException.
 */
package org.telvovia.resourcecomp.plugin.monitor;

import org.telvovia.resourcecomp.exception.IllegalConfigurationException;

public final class CompareMonitorFactory {

    public static final Class DEFAULT_CLASS = ProgressSystemoutMonitor.class;

    private Class clazz = DEFAULT_CLASS;

    public Class getTargetClass () {
        return this.clazz;
    }

    public void setTargetClass (Class clazz) {
        this.clazz = clazz;
    }

    public CompareMonitor create () throws IllegalConfigurationException {
        try {
            // The class needs a public no-argument constructor, and each call creates a fresh
            // instance.
            return (CompareMonitor)clazz.getConstructor().newInstance();
        }
        catch (Throwable e) {
            throw new IllegalConfigurationException("正常にクラスインスタンスを生成出来ませんでした", e);
        }
    }
}
