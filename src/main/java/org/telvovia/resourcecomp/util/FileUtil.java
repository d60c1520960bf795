/*
 * Static helpers over java.io.File for listing a directory's direct child files or subdirectories,
 * finding a file's parent folder from its canonical path, and copying one file to another through
 * NIO channels. Each failure is raised as ResourceOperateException, either directly or wrapping
 * the caught cause.
 */
package org.telvovia.resourcecomp.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import org.telvovia.resourcecomp.exception.ResourceOperateException;

/**
 * ファイルユーティリティ。
 */
public final class FileUtil {

	/**
	 * constructor.
	 */
	private FileUtil() {
	}

	/**
	 * ディレクトリ配下のファイル一覧を取得する。
	 * @param path ディレクトリ
	 * @return ファイル一覧（但しディレクトリは除く）
	 * @throws ResourceOperateException ファイルオブジェクトへの操作に失敗した場合発生
	 */
	public static final File[] getFiles(File path) throws ResourceOperateException {
		// A null argument or a path that is not an existing directory is rejected here, before
		// listFiles is called.
		if(path == null || path.isDirectory() == false) {
			throw new ResourceOperateException("ディレクトリではないファイルオブジェクトが指定されました[" + path + "]");
		}
		// Only direct children are listed, with no recursion, and subdirectories are filtered out.
		return path.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isFile();
			}
		});
	}

	/**
	 * 指定したパス配下のディレクトリ一覧を取得する。
	 * @param path ディレクトリ
	 * @return ディレクトリ一覧
	 * @throws ResourceOperateException ファイルオブジェクトへの操作に失敗した場合発生
	 */
	public static final File[] getDirectories(File path) throws ResourceOperateException {
		if(path == null || path.isDirectory() == false) {
			throw new ResourceOperateException("ディレクトリではないファイルオブジェクトが指定されました");
		}
		return path.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
	}

	/**
	 * ファイルのフォルダパスを取得する。
	 * @param file ファイル
	 * @return フォルダ
	 * @throws ResourceOperateException ファイルオブジェクトへの操作に失敗した場合発生
	 */
	public static final File getFilePath(File file) throws ResourceOperateException {
		try {
			// The canonical path is cut at its last separator, for example "/a/b/c.txt" becomes
			// "/a/b".
			String canonicalPath = file.getCanonicalPath();
			canonicalPath = canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator));
			return new File(canonicalPath);
		} catch(Throwable t) {
			throw new ResourceOperateException("ファイルディレクトリの取得に失敗しました", t);
		}
	}

	/**
	 * ファイルをコピーする。
	 * @param src コピー元ファイル
	 * @param dest コピー先ファイル
	 * @throws ResourceOperateException ファイルオブジェクトへの操作に失敗した場合発生
	 */
	public static void copy(File src,  File dest) throws ResourceOperateException {
		try {
			FileChannel in = new FileInputStream(src).getChannel();
			// FileOutputStream creates dest, or truncates it if it already exists.
			FileChannel out = new FileOutputStream(dest).getChannel();
			// The whole source is transferred, from position 0 through in.size() bytes.
			in.transferTo(0, in.size(), out);
			in.close();
			out.close();
		} catch(Throwable t) {
			throw new ResourceOperateException("ファイルのコピーに失敗しました", t);
		}
	}

}
