package org.telvovia.resourcecomp.core;

import org.telvovia.resourcecomp.core.session.CompareSession;

/**
 * <ul>
 * <li>
 * <strong>概要</strong> <br>
 * 具象クラスは比較の開始点からファイル比較の起動までを担います。 <br>
 * 例として、CUIであれば「コマンドライン引数の取得、読込」を担うクラスです。 <br>
 * </li>
 * 
 * </ul>
 */
public abstract class CompareExecuter {

	/**
	 * <p>
	 * 入力情報をもとに実行します。当メソッドの実行挙動は実装に依存します。
	 * </p>
	 * 
	 * @param contents
	 *            入力情報一覧です。入力情報の種類、順番は実装に依存します。
	 * @param session
	 *            比較に使用するセッションです。
	 * @throws Throwable
	 *             ファイル比較中に何らかのエラーが発生した場合に、例外を通知します。
	 */
	public abstract void execute(String[] contents, CompareSession session) throws Throwable;
}
