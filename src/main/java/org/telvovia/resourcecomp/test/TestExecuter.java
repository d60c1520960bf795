/*
 * Sample run that points the shared session configuration at fixed origin and destination
 * directories, CSV result and resource output paths, and the ADD, UPDATE and DELETE statuses, then
 * runs a Comparerator on that session. It waits for the comparison to end and prints the session's
 * container.
 */
package org.telvovia.resourcecomp.test;

import org.telvovia.resourcecomp.core.CompareExecuter;
import org.telvovia.resourcecomp.core.Comparerator;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareConfigure;
import org.telvovia.resourcecomp.core.session.CompareSession;

/**
 * サンプルExecuterクラス。
 */
public class TestExecuter extends CompareExecuter {

	/** origin path */
	public static final String ORIGIN_PATH = "./test/origin";
	/** destination path */
	public static final String DESTINATION_PATH = "./test/destination";
	/** result file name */
	public static final String RESULT_FILE = "./test_dest/test.csv";
	/** resource root path */
	public static final String RESOURCE_PATH = "./test_dest/resouce";
	/** target status */
	public static final Status[] TARGET_STATUS = {Status.ADD, Status.UPDATE, Status.DELETE};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute(String[] args, CompareSession session) throws Throwable {
		// All settings are written into the session's configuration before the Comparerator is
		// built, so it sees them when it runs.
		CompareConfigure configure = session.getConfigure();
		configure.setOrigin(ORIGIN_PATH);
		configure.setDestination(DESTINATION_PATH);
		configure.setResultWritePath(RESULT_FILE);
		configure.setResourceWritePath(RESOURCE_PATH);

		configure.setTargetStatus(TARGET_STATUS);

		// 比較処理開始
		Comparerator comparerator = new Comparerator(session);
		// The loop below spins until isAlive returns false, so the container is printed only after
		// the comparison has finished.
		comparerator.start();
		// 処理終了待ち受け
		while(comparerator.isAlive()) {}

		// 比較結果確認
		System.out.println(session.getContainer());
	}

}
