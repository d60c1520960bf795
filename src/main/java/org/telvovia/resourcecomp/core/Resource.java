/*
 * Holds one compared pair of files, origin and destination, either of which may be null, together
 * with its type, its comparison status and the session whose configuration supplies the two
 * comparison roots. Reading the name or the relative path uses the origin side when it is present
 * and falls back to the destination side, so at least one file must be non-null. The relative path
 * is the canonical parent directory with the canonical root prefix cut off, split on the platform
 * separator.
 */
package org.telvovia.resourcecomp.core;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.telvovia.resourcecomp.core.enumeration.Status;
import org.telvovia.resourcecomp.core.enumeration.Type;
import org.telvovia.resourcecomp.core.session.CompareSession;
import org.telvovia.resourcecomp.exception.ResourceOperateException;

/**
 * 比較元と比較先の一組のリソースと、その比較結果を表す差分リソース情報です。
 */
public final class Resource {

	// 比較セッション
	private CompareSession session;

	// リソースのタイプ
	private Type type;

	// 比較結果のステータス
	private Status status;

	// 比較元リソース
	private File origin;

	// 比較先リソース
	private File destination;

	/**
	 * コンストラクタ
	 * 
	 * @param session 比較セッション
	 * @param type リソースのタイプ
	 * @param status 比較結果のステータス
	 * @param origin 比較元リソース(存在しない場合はnull)
	 * @param destination 比較先リソース(存在しない場合はnull)
	 */
	public Resource(CompareSession session, Type type, Status status,
			File origin, File destination) {
		this.session = session;
		this.type = type;
		this.status = status;
		this.origin = origin;
		this.destination = destination;
	}

	/**
	 * ステータス未設定のリソースを生成します。
	 * 
	 * @param session 比較セッション
	 * @param type リソースのタイプ
	 * @param origin 比較元リソース
	 * @param destination 比較先リソース
	 */
	public Resource(CompareSession session, Type type, File origin,
			File destination) {
		this(session, type, Status.UNSETTING, origin, destination);
	}

	public Type getType() {
		return type;
	}

	public Status getStatus() {
		return status;
	}

	public File getOrigin() {
		return origin;
	}

	public File getDestination() {
		return destination;
	}

	/**
	 * リソース名を取得します。比較元が無い場合は比較先の名前を返します。
	 * 
	 * @return リソース名
	 */
	public String getName() {
		// Origin wins when both sides exist; with both null this dereference throws
		// NullPointerException.
		return (origin == null ? destination : origin).getName();
	}

	/**
	 * 比較のルートディレクトリからこのリソースまでのディレクトリ名を配列で取得します。
	 * 
	 * @return ディレクトリ名の配列(ルート直下の場合は空の配列)
	 * @throws ResourceOperateException パスの取得に失敗した場合発生
	 */
	public String[] getRelativePathArray() throws ResourceOperateException {
		try {
			// Root and file are taken from the same side so the root is a prefix of the file's
			// parent: a deleted resource uses the origin root, an added one the destination root.
			File root = session.getConfigure().getOrigin();
			File file = origin;
			if (origin == null) {
				root = session.getConfigure().getDestination();
				file = destination;
			}
			// Both paths are canonical, so the substring below relies on the parent path starting
			// with the root path; e.g. root /w/o and file /w/o/sub/u.txt give parent /w/o/sub,
			// remainder "/sub", result ["sub"].
			String rootPath = root.getCanonicalPath();
			String parentPath = file.getAbsoluteFile().getParentFile()
					.getCanonicalPath();

			List names = new LinkedList();
			StringTokenizer tokenizer = new StringTokenizer(
					parentPath.substring(rootPath.length()), File.separator);
			while (tokenizer.hasMoreTokens()) {
				names.add(tokenizer.nextToken());
			}
			return (String[]) names.toArray(new String[names.size()]);
		} catch (Throwable t) {
			throw new ResourceOperateException("リソースの相対パスの取得に失敗しました", t);
		}
	}
}
