/*
 * Holds the configuration read when the session is built and uses it to create every plugin for
 * one comparison run. The container is made once, on first request, and the same instance is
 * reused. The strategy, filter, monitor and the two writers come from a fresh factory on each
 * call, built from the class name the configuration gives. The container and both writers also
 * receive this session, and the writers get the configured target status as well.
 */
package org.telvovia.resourcecomp.core.session;

import org.telvovia.resourcecomp.exception.IllegalConfigurationException;
import org.telvovia.resourcecomp.plugin.container.CompareContainer;
import org.telvovia.resourcecomp.plugin.container.CompareContainerFactory;
import org.telvovia.resourcecomp.plugin.filter.CompareResourceFilter;
import org.telvovia.resourcecomp.plugin.filter.CompareResourceFilterFactory;
import org.telvovia.resourcecomp.plugin.monitor.CompareMonitor;
import org.telvovia.resourcecomp.plugin.monitor.CompareMonitorFactory;
import org.telvovia.resourcecomp.plugin.strategy.CompareStrategy;
import org.telvovia.resourcecomp.plugin.strategy.CompareStrategyFactory;
import org.telvovia.resourcecomp.plugin.writer.ResourceWriter;
import org.telvovia.resourcecomp.plugin.writer.ResourceWriterFactory;
import org.telvovia.resourcecomp.plugin.writer.ResultWriter;
import org.telvovia.resourcecomp.plugin.writer.ResultWriterFactory;

/**
 * 一回の比較処理で共有する設定と比較コンテナを保持し、 <br>
 * 設定に応じたプラグインを生成するセッションです。
 */
public final class CompareSession {

	// 設定
	private CompareConfigure configure;

	// 比較コンテナ
	private CompareContainer container;

	/**
	 * セッションを生成し、設定ファイルを読み込みます。
	 * 
	 * @throws IllegalConfigurationException
	 *             正常に環境設定を行うことが出来なかった場合に通知します。
	 */
	public CompareSession() throws IllegalConfigurationException {
		// Any IllegalConfigurationException raised while building the configuration leaves this
		// constructor, so a session is never returned without a configuration.
		configure = new CompareConfigure();
	}

	public CompareConfigure getConfigure() {
		return configure;
	}

	/**
	 * 比較コンテナを取得します。初回の呼び出し時に設定のクラスで生成します。
	 * 
	 * @return 比較コンテナ
	 * @throws IllegalConfigurationException
	 *             正常にクラスインスタンスを生成出来なかった場合に通知します。
	 */
	public synchronized CompareContainer getContainer()
			throws IllegalConfigurationException {
		// The method is synchronized, so concurrent callers on one session cannot both see null
		// here and create two containers. Every later call returns the first instance.
		if (container == null) {
			CompareContainerFactory factory = new CompareContainerFactory();
			factory.setTargetClass(configure.getContainerClass());
			// The session passes itself to the container factory. If create throws, the field
			// stays null and the next call tries again.
			container = factory.create(this);
		}
		return container;
	}

	public CompareStrategy createCompareStrategy()
			throws IllegalConfigurationException {
		// Unlike the container, nothing is cached here. Each call returns a new strategy instance,
		// and the filter, monitor and writer methods below work the same way.
		CompareStrategyFactory factory = new CompareStrategyFactory();
		factory.setTargetClass(configure.getStrategyClass());
		return factory.create();
	}

	public CompareResourceFilter createCompareResourceFilter()
			throws IllegalConfigurationException {
		CompareResourceFilterFactory factory = new CompareResourceFilterFactory();
		factory.setTargetClass(configure.getFilterClass());
		return factory.create();
	}

	public CompareMonitor createCompareMonitor()
			throws IllegalConfigurationException {
		CompareMonitorFactory factory = new CompareMonitorFactory();
		factory.setTargetClass(configure.getMonitorClass());
		return factory.create();
	}

	public ResultWriter createResultWriter()
			throws IllegalConfigurationException {
		ResultWriterFactory factory = new ResultWriterFactory();
		factory.setTargetClass(configure.getResultWriterClass());
		// The target status from the configuration is handed to the writer together with this
		// session.
		return factory.create(this, configure.getTargetStatus());
	}

	public ResourceWriter createResourceWriter()
			throws IllegalConfigurationException {
		ResourceWriterFactory factory = new ResourceWriterFactory();
		factory.setTargetClass(configure.getResourceWriterClass());
		// This is built the same way as the result writer, with the session and the configured
		// target status.
		return factory.create(this, configure.getTargetStatus());
	}
}
