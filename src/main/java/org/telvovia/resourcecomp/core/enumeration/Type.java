/*
 * Represents the kind of compared item as two shared constants, FILE and DIRECTORY, each built
 * through a private constructor with an int code and a display name. Two valueOf overloads turn a
 * name or a code back into a constant and throw IllegalEnumerationException otherwise. equals and
 * hashCode use the code alone.
 */
package org.telvovia.resourcecomp.core.enumeration;

import java.io.Serializable;

import org.telvovia.resourcecomp.exception.IllegalEnumerationException;

/**
 * 比較対象のタイプ列挙です。 ファイル、ディレクトリの２種類のみです。
 */
public final class Type implements Serializable {
	// 値本体
	private int code;

	// 名前
	private String name;

	// デバッグ用に使用する文字列名
	private static final String NAME_FILE = "File";
	private static final String NAME_DIRECTORY = "Directory";

	// 各コード
	private static final int CODE_FILE = 0;
	private static final int CODE_DIRECTORY = 1;

	/**
	 * ファイル
	 */
	public static final Type FILE = new Type(CODE_FILE, NAME_FILE);
	/**
	 * ディレクトリ
	 */
	public static final Type DIRECTORY = new Type(CODE_DIRECTORY, NAME_DIRECTORY);

	/**
	 * 初期化を行うことは出来ません。唯一の値を取得するにはvalueOfメソッドを使用してください。
	 */
	private Type() {
	}

	/**
	 * 既定のコンストラクタ
	 * 
	 * @param code
	 * @param name
	 */
	private Type(int code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * 文字列から列挙を取得します
	 * 
	 * @param typeString
	 * @return
	 */
	public static Type valueOf(String typeString) throws IllegalEnumerationException {
		Type ret = null;
		// Comparison ignores case, so "file" gives FILE; null matches neither name and reaches the
		// exception.
		if (NAME_FILE.equalsIgnoreCase(typeString)) {
			ret = FILE;
		} else if (NAME_DIRECTORY.equalsIgnoreCase(typeString)) {
			ret = DIRECTORY;
		} else {
			throw new IllegalEnumerationException("Illegal Code : " + typeString);
		}
		return ret;
	}

	/**
	 * コードから列挙を取得します。
	 * 
	 * @param codeValue
	 * @return
	 */
	public static Type valueOf(int codeValue) throws IllegalEnumerationException {
		Type ret = null;
		if (CODE_FILE == codeValue) {
			ret = FILE;
		} else if (CODE_DIRECTORY == codeValue) {
			ret = DIRECTORY;
		} else {
			// Only 0 and 1 are valid codes; for example, 2 throws with the message "Illegal Code :
			// 2".
			throw new IllegalEnumerationException("Illegal Code : " + codeValue);
		}
		return ret;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// The hash is 31 + code, so FILE gives 31 and DIRECTORY gives 32.
		result = PRIME * result + code;
		return result;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Type other = (Type) obj;
		// Equality rests on the code only, so two Type objects with the same code are equal even
		// if they are distinct instances.
		if (code != other.code)
			return false;
		return true;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return name;
	}
}
