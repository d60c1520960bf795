package org.telvovia.resourcecomp;

import java.io.Serializable;

/**
 * <p>
 * 当アプリケーション全体で共有できる定数を保持するクラスです。 <br>
 * このクラスのインスタンスを生成することはできません。
 * </p>
 */
public final class Global implements Serializable {

	public static final String DEFAULT_ENCODING = "utf-8";

	public static final Class DEFAULT_EXECUTER_CLASS = (Global.cuiExecuterClassCache == null) ? (Global.cuiExecuterClassCache = loadClass(
			"org.telvovia.resourcecomp.cui.CUIExecuter"))
			: Global.cuiExecuterClassCache;

	public static final Class DEFAULT_CONTAINER_CLASS = (Global.compareDOMContainerClassCache == null) ? (Global.compareDOMContainerClassCache = loadClass("org.telvovia.resourcecomp.plugin.container.CompareDOMContainer"))
			: Global.compareDOMContainerClassCache;

	public static final Class DEFAULT_STRATEGY_CLASS = (Global.timeStampCompareStrategyClassCache == null) ? (Global.timeStampCompareStrategyClassCache = loadClass("org.telvovia.resourcecomp.plugin.strategy.TimeStampCompareStrategy"))
			: Global.timeStampCompareStrategyClassCache;

	public static final Class DEFAULT_FILTER_CLASS = (Global.resourceIgnoreFilterClassCache == null) ? (Global.resourceIgnoreFilterClassCache = loadClass("org.telvovia.resourcecomp.plugin.filter.ResourceIgnoreFilter"))
			: Global.resourceIgnoreFilterClassCache;

	public static final Class DEFAULT_MONITOR_CLASS = (Global.progressSystemoutMonitorClassCache == null) ? (Global.progressSystemoutMonitorClassCache = loadClass("org.telvovia.resourcecomp.plugin.monitor.ProgressSystemoutMonitor"))
			: Global.progressSystemoutMonitorClassCache;

	public static final Class DEFAULT_RESULT_WRITER_CLASS = (Global.resultCVSWriterClassCache == null) ? (Global.resultCVSWriterClassCache = loadClass("org.telvovia.resourcecomp.plugin.writer.ResultCVSWriter"))
			: Global.resultCVSWriterClassCache;

	public static final Class DEFAULT_RESOURCE_WRITER_CLASS = (Global.resourceFileWriterClassCache == null) ? (Global.resourceFileWriterClassCache = loadClass("org.telvovia.resourcecomp.plugin.writer.ResourceFileWriter"))
			: Global.resourceFileWriterClassCache;

	static Class cuiExecuterClassCache;

	static Class compareDOMContainerClassCache;

	static Class timeStampCompareStrategyClassCache;

	static Class resourceIgnoreFilterClassCache;

	static Class progressSystemoutMonitorClassCache;

	static Class resultCVSWriterClassCache;

	static Class resourceFileWriterClassCache;

	private Global() {
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
