/*
 * Runs a comparison from command-line arguments: four positional paths (source directory, target
 * directory, resource output directory, result file), followed by optional --status= options.
 * execute first calls validateArgument. That method prints help and exits for too few arguments or
 * --help, stores the parsed values in fields, and rejects paths that exist with the wrong kind.
 * execute then copies those fields into the session's CompareConfigure, starts a Comparerator on
 * the session, and polls isAlive until it stops. The fields must therefore be filled before the
 * configuration is written.
 */
package org.telvovia.resourcecomp.cui;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.telvovia.resourcecomp.core.CompareExecuter;
import org.telvovia.resourcecomp.core.Comparerator;
import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.session.CompareConfigure;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.IllegalEnumerationException;
import org.telvovia.resourcecomp.exception.ResourceOperateException;

/**
 * コマンドラインからパラメータを受け取り比較を実行します。
 */
public class CUIExecuter extends CompareExecuter {

	// 設定文字列
	private String origin;
	private String destination;
	private String resource;
	private String result;
	/**
	 * After validateArgument returns this is never null, because getStatus falls back to add,
	 * update and delete.
	 */
	private Status[] status;

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * org.telvovia.resourcecomp.core.CompareExecuter#execute(java.lang.String
	 * [], org.telvovia.resourcecomp.core.session.CompareSession)
	 */
	@Override
	public void execute(String[] args, CompareSession session)
			throws Throwable {

		// 引数のチェック
		validateArgument(args);

		// Written only after validation, so the configuration receives values that passed the path
		// checks; the String setters turn each path into a File.
		CompareConfigure config = session.getConfigure();
		config.setOrigin(origin);
		config.setDestination(destination);
		config.setResultWritePath(result);
		config.setResourceWritePath(resource);
		config.setTargetStatus( status );

		// 比較の実行
		Comparerator comparator = new Comparerator(session);
		// After starting, execute spins on isAlive with an empty loop body, so it returns only
		// once the comparator reports it is no longer alive.
		comparator.start();

		// 実行終了待機
		while (comparator.isAlive()) {
			;
		}
	}

	/**
	 * 実行引数を検証します。
	 * 
	 * @param args
	 * @throws IllegalEnumerationException
	 * @throws ResourceOperateException
	 */
	private void validateArgument(String[] args)
			throws IllegalEnumerationException, ResourceOperateException {

		// 検証1 起動段階で必要な引数が存在するか
		if (args == null || args.length < 4 || isHelpCommand(args)) {
			// Fewer than four arguments, or --help anywhere, ends the process with status 0 after
			// printing usage. For example, rcomp a b c prints help and nothing below runs.
			System.out.println(createHelp());
			System.exit(0);
		}

		// 比較元ディレクトリ
		this.origin = getOriginPath(args);

		// 比較先ディレクトリ
		this.destination = getDestinationPath(args);

		// リソース出力先ディレクトリ
		this.resource = getResourcePath(args);

		// 結果出力ファイルパス
		this.result = getResultPath(args);

		// 比較ステータス
		this.status = getStatus(args);

		// 検証2 比較元がディレクトリ以外か確認
		File origin = new File(this.origin);
		// Each check rejects only an existing path of the wrong kind. A path that does not exist
		// yet passes, so new output locations are accepted.
		if (origin.exists() && !origin.isDirectory()) {
			throw new ResourceOperateException("比較元パスにディレクトリではないパスが指定されました");
		}

		// 検証3 比較先がディレクトリ以外か確認
		File destination = new File(this.destination);
		if (destination.exists() && !destination.isDirectory()) {
			throw new ResourceOperateException("比較先パスにディレクトリではないパスが指定されました");
		}

		// 検証4 リソース格納先がディレクトリ以外か確認
		File resourceWritePath = new File(this.resource);
		if (resourceWritePath.exists() && !resourceWritePath.isDirectory()) {
			throw new ResourceOperateException("リソース出力先に既存のディレクトリではないパスが指定されました");
		}

		// 検証5 結果ファイルがファイル以外か確認
		File resultWritePath = new File(this.result);
		// The result path must be a file when it exists, unlike the other three paths, which must
		// be directories.
		if (resultWritePath.exists() && !resultWritePath.isFile()) {
			throw new ResourceOperateException("比較結果出力先に既存のファイルではないパスが指定されました");
		}
	}
	
	/**
	 * Scans every argument, not just the first, so --help in any position shows help. Null or
	 * empty arguments also count as a help request.
	 */
	private boolean isHelpCommand( String[] args ) {
		if( args == null || args.length < 1 ) {
			return true;
		} else {
			for( int i=0; i <= args.length-1; i++ ) {
				if( "--help".equals(args[i]) ) {
					return true;
				}
			}
		}
		return false;
	}
	

	/**
	 * 比較元パスの取得を行います。
	 * 
	 * @param args
	 * @return
	 */
	private String getOriginPath(String[] args) {
		// These guards return an empty string for arrays that are too short. validateArgument
		// calls the getters only after ensuring four arguments, so there the positional value is
		// always returned.
		if (args == null || args.length < 1) {
			return "";
		}
		return args[0];
	}

	/**
	 * 比較先パスの取得を行います。
	 * 
	 * @param args
	 * @return
	 */
	private String getDestinationPath(String[] args) {
		if (args == null || args.length < 2) {
			return "";
		}
		return args[1];
	}

	/**
	 * リソースパスの取得を行います。
	 * 
	 * @param args
	 * @return
	 */
	private String getResourcePath(String[] args) {
		if (args == null || args.length < 3) {
			return "";
		}
		return args[2];
	}

	/**
	 * 結果出力ファイルパスの取得を行います。
	 * 
	 * @param args
	 * @return
	 */
	private String getResultPath(String[] args) {
		if (args == null || args.length < 4) {
			return "";
		}
		return args[3];
	}

	/**
	 * 比較ステータスを取得します。ステータス指定が無い場合は追加/更新/削除を対象とします。
	 * 
	 * @param args
	 * @return
	 * @throws IllegalEnumerationException
	 */
	private Status[] getStatus(String[] args) throws IllegalEnumerationException {

		final Status[] DEFAULT_STATUS = { Status.ADD, Status.UPDATE, Status.DELETE };
		final String WARNING = "警告 : ステータスが指定されていないため、追加/更新/削除を対象とします。";

		// Options start at index 4. With exactly four arguments, the warning is printed and the
		// default set is used.
		if (args != null && args.length >= 5) {
			// ステータス指定
			List statuses = new LinkedList();

			for (int i = 4; i <= args.length - 1; i++) {
				// Arguments without the --status= prefix are skipped silently, and several
				// --status= options add up, keeping duplicates in order. For example,
				// --status=ADD,SAME yields the tokens ADD and SAME. Each token is trimmed and
				// passed to Status.valueOf without a further check.
				if (args[i].startsWith("--status=")) {
					String value = args[i].substring("--status=".length());
					StringTokenizer tokenizer = new StringTokenizer(value, ",");
					while (tokenizer.hasMoreTokens()) {
						String statusTmp = tokenizer.nextToken().trim();
						Status status = Status.valueOf(statusTmp);
						statuses.add(status);
					}
				}
			}

			// A --status= with nothing after it, or no such option at all, leaves the list empty
			// and falls back to the defaults with the same warning.
			if (statuses.size() == 0) {
				System.out.println(WARNING);
				return DEFAULT_STATUS;
			} else {
				return (Status[]) statuses.toArray(new Status[statuses.size()]);
			}
		} else {
			System.out.println(WARNING);
			return DEFAULT_STATUS;
		}
	}

	/**
	 * 補助を作成します。
	 * 
	 * @return
	 */
	private String createHelp() {
		// Builds the usage text printed before exiting. The option column is padded with spaces so
		// the descriptions line up, and the continuation line uses the same width.
		StringBuffer buffer = new StringBuffer();
		buffer.append("使用方法: ")
			.append("rcomp")
			.append(" [比較元ディレクトリ]")
			.append(" [比較先ディレクトリ]")
			.append(" [比較リソース出力パス]")
			.append(" [比較結果ファイル出力パス]")
			.append(" [オプション]...")
			.append("\n");
		buffer.append("\n");
		buffer.append("ここで指定できるオプション以外の設定については各ストラテジプラグインのPropertiesファイルに記述します")
			.append("\n");
		buffer.append("\n");
		buffer.append("  ")
			.append("--status=STATUS    ")
			.append("出力対象のステータスをカンマ区切りで指定します(add/update/delete/same)")
			.append("\n");
		buffer.append("  ")
			.append("                   ")
			.append("省略した場合はadd/update/deleteが比較対象となります")
			.append("\n");
		buffer.append("  ")
			.append("--help             ")
			.append("この使い方を表示して終了")
			.append("\n");
		buffer.append("\n");
		return buffer.toString();
	}
}
