package org.telvovia.resourcecomp.util;

/**
 * 文字列ユーティリティ。
 */
public final class StringUtil {

	/**
	 * constructor.
	 */
	private StringUtil() {
	}

	/**
	 * 文字列が空かを判定する。
	 * @param value 文字列
	 * @return nullまたは空文字の場合true
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

}
