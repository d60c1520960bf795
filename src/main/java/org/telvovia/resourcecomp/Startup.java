package org.telvovia.resourcecomp;

import org.telvovia.resourcecomp.core.CompareExecuter;
import org.telvovia.resourcecomp.core.session.CompareConfigure;
import org.telvovia.resourcecomp.core.session.CompareSession;

/**
 * <ul>
 * <li>
 * <strong>概要</strong> <br>
 * resourcecompアプリケーションを手動で起動するクラスです。
 * </li>
 * </ul>
 */
public final class Startup {

	/**
	 * <p>
	 * resourcecompアプリケーションを手動で起動します。 <br>
	 * セッションを生成し、設定に応じたExecuterを生成して、 <br>
	 * コマンドラインからの引数とともに実行します。
	 * </p>
	 * 
	 * @param args
	 *            コマンドラインからの引数を保持する配列です。
	 * @throws Throwable
	 *             実行時に何らかのエラーが発生した場合に、例外を通知します。
	 */
	public static void main(String[] args) throws Throwable {

		// 手動でSessionを生成し、Configureを読み込む
		CompareSession session = new CompareSession();
		CompareConfigure configure = session.getConfigure();

		// Configureに応じたExecuterを生成する
		Class executerClass = configure.getExecuterClass();
		CompareExecuter executer = (CompareExecuter) executerClass
				.getConstructor().newInstance();

		// プロセスを実行する
		executer.execute(args, session);
	}
}
