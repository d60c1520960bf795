/*
 * Holds the application-wide default text encoding and the default implementation classes for the
 * executer, compare container, compare strategy, resource filter, progress monitor, result writer
 * and resource writer. The private constructor keeps the class from being instantiated.
 */
package org.telvovia.resourcecomp;

import java.io.Serializable;

import org.telvovia.resourcecomp.cui.CUIExecuter;
import org.telvovia.resourcecomp.plugin.container.CompareDOMContainer;
import org.telvovia.resourcecomp.plugin.filter.ResourceIgnoreFilter;
import org.telvovia.resourcecomp.plugin.monitor.ProgressSystemoutMonitor;
import org.telvovia.resourcecomp.plugin.strategy.TimeStampCompareStrategy;
import org.telvovia.resourcecomp.plugin.writer.ResourceFileWriter;
import org.telvovia.resourcecomp.plugin.writer.ResultCVSWriter;

/**
 * <p>
 * 当アプリケーション全体で共有できる定数を保持するクラスです。 <br>
 * このクラスのインスタンスを生成することはできません。
 * </p>
 */
public final class Global implements Serializable {

	public static final String DEFAULT_ENCODING = "utf-8";

	/**
	 * Defaults are stored as raw Class objects so they can be created by reflection; Startup
	 * builds the configured executer class through getConstructor(), which requires a public
	 * no-argument constructor.
	 */
	public static final Class DEFAULT_EXECUTER_CLASS = CUIExecuter.class;

	public static final Class DEFAULT_CONTAINER_CLASS = CompareDOMContainer.class;

	public static final Class DEFAULT_STRATEGY_CLASS = TimeStampCompareStrategy.class;

	public static final Class DEFAULT_FILTER_CLASS = ResourceIgnoreFilter.class;

	public static final Class DEFAULT_MONITOR_CLASS = ProgressSystemoutMonitor.class;

	public static final Class DEFAULT_RESULT_WRITER_CLASS = ResultCVSWriter.class;

	public static final Class DEFAULT_RESOURCE_WRITER_CLASS = ResourceFileWriter.class;

	private Global() {
	}
}
