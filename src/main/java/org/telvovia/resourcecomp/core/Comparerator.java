/*
 * Compares an origin tree against a destination tree on its own thread and records each file and
 * directory as a Resource with a Status in the session's container. execute creates the strategy,
 * filter, monitor and writers from the session, then runs fixed phases in order: it counts the
 * nodes of both trees, compares them, writes the results and writes the resources. Each writer
 * runs on a separate thread while this thread polls it for progress. compareFiles and
 * compareDirectories pair entries by their last path segment and call each other recursively on
 * matched or one-sided directories. Both share the size and counter fields, which feed the
 * monitor.
 */
package org.telvovia.resourcecomp.core;

import java.io.File;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.enumeration.Type;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.CompareException;
import org.telvovia.resourcecomp.exception.ExceptionHandler;
import org.telvovia.resourcecomp.exception.IllegalConfigurationException;
import org.telvovia.resourcecomp.exception.IllegalEnumerationException;
import org.telvovia.resourcecomp.exception.ResourceOperateException;
import org.telvovia.resourcecomp.plugin.container.CompareContainer;
import org.telvovia.resourcecomp.plugin.filter.CompareResourceFilter;
import org.telvovia.resourcecomp.plugin.monitor.CompareMonitor;
import org.telvovia.resourcecomp.plugin.strategy.CompareStrategy;
import org.telvovia.resourcecomp.plugin.writer.ResourceWriter;
import org.telvovia.resourcecomp.plugin.writer.ResultWriter;
import org.telvovia.resourcecomp.util.FileUtil;

public final class Comparerator extends Thread {

	/**
	 * Supplies the configuration with the origin and destination roots, the container, and the
	 * factory methods for every plug-in used in a run.
	 */
	private CompareSession session;

	/**
	 * The plug-ins are assigned only when execute runs. The filter and the monitor may be null,
	 * and every use checks for that.
	 */
	private CompareStrategy strategy;

	private CompareResourceFilter filter;

	private CompareMonitor monitor;

	private ResultWriter resultWriter;

	private ResourceWriter resourceWriter;

	/**
	 * size is the number of nodes counted across both trees. counter goes up once for each name
	 * match reported to the monitor.
	 */
	private long size, counter;

	private Comparerator() {
	}

	public Comparerator(CompareSession session) {
		this.session = session;
	}

	public CompareSession getSession() {
		return session;
	}

	/**
	 * Plug-ins and roots are read from the session only inside execute, so a session set before
	 * the thread starts is the one the run uses.
	 */
	public void setSession(CompareSession session) {
		this.session = session;
	}

	/**
	 * {@inheritDoc}
	 */
	public void run() {

		// Any Throwable from the run is passed to ExceptionHandler inside this thread, so nothing
		// propagates out of run.
		try {

			execute();
		} catch (Throwable e) {

			ExceptionHandler handler = new ExceptionHandler(e);
			handler.execute();
		}
	}

	/**
	 * Counts a node and, for a directory, every descendant. The running total is added into size.
	 */
	private void countTargetResources(File targetResource)
			throws CompareException, IllegalConfigurationException {

		if (monitor != null) {
			monitor.counting(session, size);
		}

		// A null or nonexistent root adds nothing. A missing origin or destination therefore
		// counts as zero.
		if (targetResource == null || !targetResource.exists()) {
			return;
		}

		if (targetResource.isFile()) {

			size++;
		} else if (targetResource.isDirectory()) {

			// A directory counts itself before its children. A root directory holding two files
			// therefore adds 3 to size.
			size++;

			File[] resources = targetResource.listFiles();
			for (int i = 0; i <= resources.length - 1; i++) {
				countTargetResources(resources[i]);
			}
		}

		if (monitor != null) {
			monitor.counting(session, size);
		}
	}

	/**
	 * The phases run strictly in this order. Resource writing starts only after the result-writing
	 * thread has ended, and that in turn starts only after comparison has filled the container.
	 */
	private void execute() throws CompareException,
			IllegalConfigurationException, ResourceOperateException,
			IllegalEnumerationException {

		strategy = session.createCompareStrategy();
		filter = session.createCompareResourceFilter();
		monitor = session.createCompareMonitor();
		resultWriter = session.createResultWriter();
		resourceWriter = session.createResourceWriter();

		// 比較を開始する
		if (monitor != null) {
			monitor.start(session);
		}

		// 比較対象リソースの数をカウントする
		if (monitor != null) {
			monitor.startCounting(session);
		}
		// Both totals are reset here so that they reflect only this run's trees.
		size = 0;
		counter = 0;
		// Origin and destination are counted into the same total. With 3 origin nodes and 4
		// destination nodes, size is 7.
		countTargetResources(session.getConfigure().getOrigin());
		countTargetResources(session.getConfigure().getDestination());

		if (monitor != null) {
			monitor.finishCounting(session, size);
		}

		// 比較対象のリソースを比較する
		if (monitor != null) {
			monitor.startComparing(session, size);
		}
		// Top-level files are compared before top-level directories. A null array for either side
		// takes the branch that treats that side as absent.
		compareFiles(FileUtil.getFiles(session.getConfigure().getOrigin()),
				FileUtil.getFiles(session.getConfigure().getDestination()));
		compareDirectories(FileUtil.getDirectories(session.getConfigure()
				.getOrigin()), FileUtil.getDirectories(session.getConfigure()
				.getDestination()));

		if (monitor != null) {
			monitor.finishComparing(session, size);
		}

		// 比較結果出力を開始する
		if (monitor != null) {
			monitor.startResultWriting(session);
		}

		// The result writer runs on its own thread while this loop keeps reading getCount and
		// getSize for the monitor. The loop ends when that thread finishes.
		Thread resultWritingThread = new Thread(resultWriter);
		resultWritingThread.start();
		while (resultWritingThread.isAlive()) {

			if (monitor != null) {
				monitor.resultWriting(session, resultWriter.getCount(),
						resultWriter.getSize());
			}
		}

		if (monitor != null) {
			monitor.finishResultWriting(session);
		}

		// リソース出力を開始する
		if (monitor != null) {
			monitor.startResourceWriting(session);
		}

		// The resource writer is polled the same way. It is started only after the result writer's
		// thread is no longer alive.
		Thread resourceWritingThread = new Thread(resourceWriter);
		resourceWritingThread.start();
		while (resourceWritingThread.isAlive()) {

			if (monitor != null) {
				monitor.resourceWriting(session, resourceWriter.getCount(),
						resourceWriter.getSize());
			}
		}

		if (monitor != null) {
			monitor.finishResourceWriting(session);
		}

		// 比較を完了状態にする
		if (monitor != null) {
			monitor.finish(session);
		}
	}

	/**
	 * Pairs files by name. When one side is null, every accepted entry on the other side is
	 * registered as ADD or DELETE. Otherwise a forward pass over origins and a reverse pass over
	 * destinations each register matches and one-sided entries.
	 */
	private void compareFiles(File[] origins, File[] destinations)
			throws CompareException, IllegalConfigurationException {

		try {

			// 用意する
			CompareContainer container = session.getContainer();

			if (origins == null) {

				// originsが無い場合、destinationsを全て「追加」とする処理
				for (int count = 0; count <= destinations.length - 1; count++) {

					// 比較対処の場合のみ処理をする
					if (filter == null || filter.accept(destinations[count])) {

						// ステータスを追加状態で登録する
						container.add(new Resource(session, Type.FILE,
								Status.ADD, null, destinations[count]));
					}
				}
			} else if (destinations == null) {

				// destinationsが無い場合、originsを全て「削除」とする処理
				for (int count = 0; count <= origins.length - 1; count++) {

					// 比較対処の場合のみ処理をする
					if (filter == null || filter.accept(origins[count])) {

						// ステータスを削除状態で登録する
						container.add(new Resource(session, Type.FILE,
								Status.DELETE, origins[count], null));
					}
				}
			} else {

				// originsが基準となるファイルをdestinationsにあるかチェック
				for (int originsCount = 0; originsCount <= origins.length - 1; originsCount++) {

					// 比較対処の場合のみ処理をする
					if (filter == null || filter.accept(origins[originsCount])) {

						// Becomes true once any destination has the same name. Without a match,
						// the origin is registered as DELETE.
						boolean searchedSame = false;

						File origin = origins[originsCount];
						// Entries are matched by the last segment of the canonical path. For
						// example, /a/src/x.txt and /b/src/x.txt both reduce to x.txt and are
						// paired.
						String originName = origin.getCanonicalPath();
						originName = (originName.endsWith(File.separator)) ? File.separator
								.substring(0, originName.length() - 1)
								: originName;
						originName = originName.substring(originName
								.lastIndexOf(File.separator) + 1);

						// destinationsにファイルがあるかチェック
						for (int destinationsCount = 0; destinationsCount <= destinations.length - 1; destinationsCount++) {

							File destination = destinations[destinationsCount];
							String destinationName = destination
									.getCanonicalPath();
							destinationName = (destinationName
									.endsWith(File.separator)) ? File.separator
									.substring(0, destinationName.length() - 1)
									: destinationName;
							destinationName = destinationName
									.substring(destinationName
											.lastIndexOf(File.separator) + 1);

							// originsとdestinationsにファイル存在
							if (originName.equals(destinationName)) {

								// The flag is true in the forward pass and false in the reverse
								// pass. counter is incremented on every match in both passes, so
								// one matched pair advances it twice.
								if (monitor != null) {
									monitor.comparing(session, origin,
											destination, true, ++counter, size);
								}

								// The container is queried first, so a pair that is already held
								// is neither compared by the strategy nor added a second time.
								if (!container.contains(new Resource(session,
										Type.FILE, origin, destination))) {

									// 新たにステータス取得して実行
									Status status = strategy.compare(origin,
											destination);
									Resource resource = new Resource(session,
											Type.FILE, status, origin,
											destination);
									container.add(resource);
								}

								searchedSame = true;
							}
						}

						// originsにあってdestinationsにない--->「削除」
						// 既に追加済みの場合は不要
						if (!searchedSame) {

							// An origin with no same-named destination becomes DELETE with a null
							// destination. The container check skips it if it is already
							// registered.
							Resource resource = new Resource(session,
									Type.FILE, Status.DELETE, origin, null);

							if (!container.contains(resource)) {

								container.add(resource);
							}
						}
					}
				}

				// destinationsが基準となるファイルをoriginsにあるかチェック
				for (int destinationsCount = 0; destinationsCount <= destinations.length - 1; destinationsCount++) {

					// 比較対処の場合のみ処理をする
					if (filter == null
							|| filter.accept(destinations[destinationsCount])) {

						// The reverse pass finds destination-only files. A pair already registered
						// in the forward pass is skipped through the container check.
						boolean searchedSame = false;

						File destination = destinations[destinationsCount];
						String destinationName = destination
								.getCanonicalPath();
						destinationName = (destinationName
								.endsWith(File.separator)) ? File.separator
								.substring(0, destinationName.length() - 1)
								: destinationName;
						destinationName = destinationName
								.substring(destinationName
										.lastIndexOf(File.separator) + 1);

						// originsにファイルがあるかチェック
						for (int originsCount = 0; originsCount <= origins.length - 1; originsCount++) {

							File origin = origins[originsCount];
							// The name here is taken from the last separator onward in a single
							// expression. The two lines that follow then work on that segment.
							String originName = origin
									.getCanonicalPath()
									.substring(
											origin.getCanonicalPath()
													.lastIndexOf(
															File.separator) + 1);
							originName = (originName.endsWith(File.separator)) ? File.separator
									.substring(0, originName.length() - 1)
									: originName;
							originName = originName.substring(originName
									.lastIndexOf(File.separator) + 1);

							// originsとdestinationsにファイル存在
							if (originName.equals(destinationName)) {

								if (monitor != null) {
									monitor.comparing(session, origin,
											destination, false, ++counter, size);
								}

								if (!container.contains(new Resource(session,
										Type.FILE, origin, destination))) {

									// 新たにステータス取得して実行
									Status status = strategy.compare(origin,
											destination);
									Resource resource = new Resource(session,
											Type.FILE, status, origin,
											destination);
									container.add(resource);
								}

								searchedSame = true;
							}
						}

						// destinationsにあってoriginsにない--->「追加」
						// 既に追加済みの場合は不要
						if (!searchedSame) {

							// A destination with no same-named origin becomes ADD with a null
							// origin.
							Resource resource = new Resource(session,
									Type.FILE, Status.ADD, null, destination);

							if (!container.contains(resource)) {

								container.add(resource);
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			// Every failure, including an IOException from getCanonicalPath, is wrapped in a
			// CompareException.
			throw new CompareException("リソース比較中に予期せぬ例外が発生しました", e);
		}
	}

	/**
	 * Works like compareFiles for directories, and also descends into them. A directory that
	 * exists on one side only pulls its whole subtree in with the same status by passing null for
	 * the other side.
	 */
	private void compareDirectories(File[] origins, File[] destinations)
			throws CompareException, IllegalConfigurationException {

		try {

			CompareContainer container = session.getContainer();
			if (origins == null) {

				// originsが無い場合、destinationsを全て「追加」とする処理
				for (int count = 0; count <= destinations.length - 1; count++) {

					// 比較対処の場合のみ処理をする
					if (filter == null || filter.accept(destinations[count])) {

						File destination = destinations[count];

						// ステータスを追加状態で登録する
						container.add(new Resource(session, Type.DIRECTORY,
								Status.ADD, null, destination));

						// 再帰をかける
						if (destination.isDirectory()) {
							// Recursion with a null origin marks every file and subdirectory under
							// an added directory as ADD, one level at a time.
							compareFiles(null, FileUtil.getFiles(destination));
							compareDirectories(null,
									FileUtil.getDirectories(destination));
						}
					}
				}
			} else if (destinations == null) {

				// destinationsが無い場合、originsを全て「削除」とする処理
				for (int count = 0; count <= origins.length - 1; count++) {

					// 比較対処の場合のみ処理をする
					if (filter == null || filter.accept(origins[count])) {

						File origin = origins[count];

						// ステータスを削除状態で登録する
						container.add(new Resource(session, Type.DIRECTORY,
								Status.DELETE, origin, null));

						// 再帰をかける
						if (origin.isDirectory()) {
							// Likewise, the entire content of a deleted directory is registered as
							// DELETE.
							compareFiles(FileUtil.getFiles(origin), null);
							compareDirectories(FileUtil.getDirectories(origin),
									null);
						}
					}
				}
			} else {

				// originsが基準となるディレクトリをdestinationsにあるかチェック
				for (int originsCount = 0; originsCount <= origins.length - 1; originsCount++) {

					// 比較対処の場合のみ処理をする
					if (filter == null || filter.accept(origins[originsCount])) {

						boolean searchedSame = false;

						File origin = origins[originsCount];
						String originName = origin.getCanonicalPath();
						originName = (originName.endsWith(File.separator)) ? File.separator
								.substring(0, originName.length() - 1)
								: originName;
						originName = originName.substring(originName
								.lastIndexOf(File.separator) + 1);

						// destinationsにディレクトリがあるかチェック
						for (int destinationsCount = 0; destinationsCount <= destinations.length - 1; destinationsCount++) {

							File destination = destinations[destinationsCount];
							String destinationName = destination
									.getCanonicalPath()
									.substring(
											destination.getCanonicalPath()
													.lastIndexOf(
															File.separator) + 1);
							destinationName = (destinationName
									.endsWith(File.separator)) ? File.separator
									.substring(0, destinationName.length() - 1)
									: destinationName;
							destinationName = destinationName
									.substring(destinationName
											.lastIndexOf(File.separator) + 1);

							// originsとdestinationsにディレクトリ存在
							if (originName.equals(destinationName)) {

								if (monitor != null) {
									monitor.comparing(session, origin,
											destination, true, ++counter, size);
								}

								if (!container.contains(new Resource(session,
										Type.DIRECTORY, origin, destination))) {

									// 新たにステータス取得して実行
									Status status = strategy.compare(origin,
											destination);
									Resource resource = new Resource(session,
											Type.DIRECTORY, status, origin,
											destination);
									// Children are compared only when the pair is registered for
									// the first time. Because of this, the reverse pass does not
									// walk the same subtrees again when the container already
									// holds the pair.
									container.add(resource);
									compareFiles(FileUtil.getFiles(origin),
											FileUtil.getFiles(destination));
									compareDirectories(
											FileUtil.getDirectories(origin),
											FileUtil.getDirectories(destination));
								}

								searchedSame = true;
							}
						}

						// originsにあってdestinationsにない--->「削除」
						// 既に追加済みの場合は不要
						if (!searchedSame) {

							// An origin directory with no counterpart is registered as DELETE. Its
							// subtree is walked only if the directory was not already held.
							Resource resource = new Resource(session,
									Type.DIRECTORY, Status.DELETE, origin, null);
							if (!container.contains(resource)) {

								container.add(resource);

								// 再帰をかける
								compareFiles(FileUtil.getFiles(origin), null);
								compareDirectories(
										FileUtil.getDirectories(origin), null);
							}
						}
					}
				}

				// destinationsが基準となるディレクトリをoriginsにあるかチェック
				for (int destinationsCount = 0; destinationsCount <= destinations.length - 1; destinationsCount++) {

					// 比較対処の場合のみ処理をする
					if (filter == null
							|| filter.accept(destinations[destinationsCount])) {

						boolean searchedSame = false;

						File destination = destinations[destinationsCount];
						String destinationName = destination
								.getCanonicalPath();
						destinationName = (destinationName
								.endsWith(File.separator)) ? File.separator
								.substring(0, destinationName.length() - 1)
								: destinationName;
						destinationName = destinationName
								.substring(destinationName
										.lastIndexOf(File.separator) + 1);

						// originsにディレクトリがあるかチェック
						for (int originsCount = 0; originsCount <= origins.length - 1; originsCount++) {

							File origin = origins[originsCount];
							String originName = origin
									.getCanonicalPath()
									.substring(
											origin.getCanonicalPath()
													.lastIndexOf(
															File.separator) + 1);
							originName = (originName.endsWith(File.separator)) ? File.separator
									.substring(0, originName.length() - 1)
									: originName;
							originName = originName.substring(originName
									.lastIndexOf(File.separator) + 1);

							// originsとdestinationsにディレクトリ存在
							if (originName.equals(destinationName)) {

								// Every match in the reverse pass is reported with the flag set to
								// false. Only pairs the container does not yet hold are compared
								// and recursed into.
								if (monitor != null) {
									monitor.comparing(session, origin,
											destination, false, ++counter, size);
								}

								if (!container.contains(new Resource(session,
										Type.DIRECTORY, origin, destination))) {

									// 新たにステータス取得して実行
									Status status = strategy.compare(origin,
											destination);
									Resource resource = new Resource(session,
											Type.DIRECTORY, status, origin,
											destination);
									container.add(resource);
									compareFiles(FileUtil.getFiles(origin),
											FileUtil.getFiles(destination));
									compareDirectories(
											FileUtil.getDirectories(origin),
											FileUtil.getDirectories(destination));
								}

								searchedSame = true;
							}
						}

						// destinationsにあってoriginsにない--->「追加」
						// 既に追加済みの場合は不要
						if (!searchedSame) {

							// A destination directory with no counterpart becomes ADD, and its
							// contents are then registered as ADD through the recursive calls.
							Resource resource = new Resource(session,
									Type.DIRECTORY, Status.ADD, null,
									destination);
							if (!container.contains(resource)) {

								container.add(resource);

								// 再帰をかける
								compareFiles(null,
										FileUtil.getFiles(destination));
								compareDirectories(null,
										FileUtil.getDirectories(destination));
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			// Failures from nested compareFiles calls arrive here already wrapped and are wrapped
			// again in this message.
			throw new CompareException("ディレクトリ比較中に予期せぬ例外が発生しました", e);
		}
	}
}
