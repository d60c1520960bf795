/*
 * Holds the settings one comparison run reads: the source and target directories, the two output
 * paths, the statuses to report, the text encoding, and the plugin classes for the executer,
 * container, strategy, filter, monitor and the two writers. The encoding and every plugin class
 * start from the defaults in Global. The package-private constructor then runs load(), which lets
 * a rcomp-config.properties file in the working directory override them. The paths and statuses
 * stay null until a caller such as CUIExecuter fills them through the setters before the
 * comparison starts.
 */
package org.telvovia.resourcecomp.core.session;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Properties;

import org.telvovia.resourcecomp.Global;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;
import org.telvovia.resourcecomp.util.StringUtil;

/**
 * 対象の比較や内部処理を行う際の設定値を格納するための状態オブジェクト
 */
public final class CompareConfigure implements Serializable {

	/**
	 * Starts as the Global default; load() replaces it when the properties file gives a non-empty
	 * "encoding" value, and setEncoding can replace it again.
	 */
	private String encoding = Global.DEFAULT_ENCODING;
	
	/**
	 * Paths and statuses have no default and are null until set, so any getter call made before
	 * the caller fills them returns null.
	 */
	private File origin;
	private File destination;
	private File resultWritePath;
	private File resourceWritePath;
	private Status[] targetStatus;

	// 実行プラグインのクラスファイル
	private Class executerClass = Global.DEFAULT_EXECUTER_CLASS;
	private Class containerClass = Global.DEFAULT_CONTAINER_CLASS;
	private Class strategyClass = Global.DEFAULT_STRATEGY_CLASS;
	private Class filterClass = Global.DEFAULT_FILTER_CLASS;
	private Class monitorClass = Global.DEFAULT_MONITOR_CLASS;
	private Class resultWriterClass = Global.DEFAULT_RESULT_WRITER_CLASS;
	private Class resourceWriterClass = Global.DEFAULT_RESOURCE_WRITER_CLASS;

	/**
	 * Because load() runs here, a bad properties file makes construction itself throw
	 * IllegalConfigurationException.
	 */
	CompareConfigure() throws IllegalConfigurationException{
		load();
	}
	
	/**
	 * 独自環境変数をファイルからロードします
	 */
	private void load() throws IllegalConfigurationException {
		try {
			// Resolved against the process working directory. An absent file is not an error: load
			// returns and every field keeps its Global default.
			File configurationFile = new File("rcomp-config.properties");
			if( !configurationFile.exists() ) {
				return;
			}
			
			FileInputStream inputStream = new FileInputStream(configurationFile);
			Properties properties = new Properties();
			properties.load(inputStream);
			
			// 起動プラグイン
			String executerClassName = properties.getProperty("executer");
			// Every key follows the same rule: a value StringUtil.isEmpty treats as empty keeps
			// the default, otherwise Class.forName loads the named class. The executer key has no
			// plugin. prefix, unlike the others. For example, plugin.filter=pkg.MyFilter sets
			// filterClass, while a missing plugin.monitor line keeps the default monitor.
			if (StringUtil.isEmpty(executerClassName) == false) {
				executerClass = Class.forName(executerClassName);
			}
			
			// エンコード
			String encoding = properties.getProperty("encoding");
			if (StringUtil.isEmpty(encoding) == false) {
				// The local variable shadows the field, so this. is needed to store the value.
				this.encoding = encoding;
			}
			
			String containerClassName = properties.getProperty("plugin.container");
			if (StringUtil.isEmpty(containerClassName) == false) {
				containerClass = Class.forName(containerClassName);
			}

			String strategyClassName = properties.getProperty("plugin.strategy");
			if (StringUtil.isEmpty(strategyClassName) == false) {
				strategyClass = Class.forName(strategyClassName);
			}

			String filterClassName = properties.getProperty("plugin.filter");
			if (StringUtil.isEmpty(filterClassName) == false) {
				filterClass = Class.forName(filterClassName);
			}
			
			String monitorClassName = properties.getProperty("plugin.monitor");
			if (StringUtil.isEmpty(monitorClassName) == false) {
				monitorClass = Class.forName(monitorClassName);
			}
			
			String resultWriterClassName = properties.getProperty("plugin.resultWriter");
			if (StringUtil.isEmpty(resultWriterClassName) == false) {
				resultWriterClass = Class.forName(resultWriterClassName);
			}
			
			String resourceWriterClassName = properties.getProperty("plugin.resourceWriter");
			if (StringUtil.isEmpty(resourceWriterClassName) == false) {
				resourceWriterClass = Class.forName(resourceWriterClassName);
			}
			
			inputStream.close();
			
		} catch (Throwable t) {
			// Catching Throwable means that errors raised while loading a plugin class, as well as
			// I/O failures, all come out as IllegalConfigurationException, with the original kept
			// as the cause.
			throw new IllegalConfigurationException("正常に環境設定を行うことが出来ませんでした", t);
		}
	}
	
	public String getEncoding() {
		return encoding;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	public File getDestination() {
		return destination;
	}
	public void setDestination(File destination) {
		this.destination = destination;
	}
	/**
	 * The String overloads wrap the path in a File without checking it. The kind and existence of
	 * each path are checked by callers such as CUIExecuter.validateArgument.
	 */
	public void setDestination(String destination) {
		this.setDestination(new File(destination));
	}
	public File getOrigin() {
		return origin;
	}
	public void setOrigin(File origin) {
		this.origin = origin;
	}
	public void setOrigin(String origin) {
		this.setOrigin(new File(origin));
	}
	public File getResourceWritePath() {
		return resourceWritePath;
	}
	public void setResourceWritePath(File resourceWritePath) {
		this.resourceWritePath = resourceWritePath;
	}
	public void setResourceWritePath(String resourceWritePath) {
		this.resourceWritePath = new File(resourceWritePath);
	}
	public File getResultWritePath() {
		return resultWritePath;
	}
	public void setResultWritePath(File resultWritePath) {
		this.resultWritePath = resultWritePath;
	}
	public void setResultWritePath(String resultWritePath) {
		this.resultWritePath = new File(resultWritePath);
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to it change this configuration.
	 */
	public Status[] getTargetStatus() {
		return targetStatus;
	}
	public void setTargetStatus(Status[] targetStatus) {
		this.targetStatus = targetStatus;
	}

	/**
	 * The Class setters store whatever class they are given, with no type check here.
	 */
	public Class getExecuterClass() {
		return executerClass;
	}
	public void setExecuterClass(Class executerClass) {
		this.executerClass = executerClass;
	}

	public Class getContainerClass() {
		return containerClass;
	}
	public void setContainerClass(Class containerClass) {
		this.containerClass = containerClass;
	}

	public Class getFilterClass() {
		return filterClass;
	}
	public void setFilterClass(Class filterClass) {
		this.filterClass = filterClass;
	}

	public Class getMonitorClass() {
		return monitorClass;
	}
	public void setMonitorClass(Class monitorClass) {
		this.monitorClass = monitorClass;
	}
	
	public Class getResourceWriterClass() {
		return resourceWriterClass;
	}
	public void setResourceWriterClass(Class resourceWriterClass) {
		this.resourceWriterClass = resourceWriterClass;
	}

	public Class getResultWriterClass() {
		return resultWriterClass;
	}
	public void setResultWriterClass(Class resultWriterClass) {
		this.resultWriterClass = resultWriterClass;
	}

	public Class getStrategyClass() {
		return strategyClass;
	}
	public void setStrategyClass(Class strategyClass) {
		this.strategyClass = strategyClass;
	}

}
