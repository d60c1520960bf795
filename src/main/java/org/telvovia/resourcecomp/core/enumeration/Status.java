/*
 * Represents a comparison result as five shared Status constants, each built through a private
 * constructor that pairs an int code with a display name. The two valueOf overloads map a name or
 * a code back to one of those constants and throw IllegalEnumerationException for anything else.
 * equals and hashCode depend on the code alone, so instances compare by value rather than by
 * identity.
 */
package org.telvovia.resourcecomp.core.enumeration;

import java.io.Serializable;

import org.telvovia.resourcecomp.exception.IllegalEnumerationException;

/**
 * ファイル比較のステータスの種別を表す列挙型です。 原則これらの値は追加ないし未変更なもの
 * 変更を行う動きには作用しないため以下固定ステータスとします。
 */
public final class Status implements Serializable {
	// 値本体
	private int code;

	// 名前
	private String name;

	// デバッグ用に使用する文字列名
	private static final String NAME_UNSETTING = "Unsetting";
	/**
	 * These names are both the accepted input of valueOf(String) and the text that toString
	 * returns.
	 */
	private static final String NAME_SAME = "Same";
	private static final String NAME_ADD = "Add";
	private static final String NAME_UPDATE = "Update";
	private static final String NAME_DELETE = "Delete";

	// 各コード
	private static final int CODE_UNSETTING = 0;
	/**
	 * Codes must stay distinct, since equals and hashCode look only at the code.
	 */
	private static final int CODE_SAME = 1;
	private static final int CODE_ADD = 2;
	private static final int CODE_UPDATE = 3;
	private static final int CODE_DELETE = 4;

	/**
	 * ステータス未設定
	 */
	public static final Status UNSETTING = new Status(CODE_UNSETTING, NAME_UNSETTING);
	/**
	 * 同一
	 */
	public static final Status SAME = new Status(CODE_SAME, NAME_SAME);
	/**
	 * 追加
	 */
	public static final Status ADD = new Status(CODE_ADD, NAME_ADD);
	/**
	 * 更新
	 */
	public static final Status UPDATE = new Status(CODE_UPDATE, NAME_UPDATE);
	/**
	 * 削除
	 */
	public static final Status DELETE = new Status(CODE_DELETE, NAME_DELETE);

	/**
	 * 初期化を行うことは出来ません。唯一の値を取得するにはvalueOfメソッドを使用してください。
	 */
	private Status() {
	}

	/**
	 * コンストラクタ
	 * 
	 * @param code
	 * @param name
	 */
	private Status(int code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * パラメータからステータス列挙を取得します。
	 * 
	 * @param codeString
	 * @return
	 */
	public static Status valueOf(String codeString) throws IllegalEnumerationException {
		Status ret = null;
		// Matching ignores case, so "add" or "ADD" both give ADD; a null argument matches nothing
		// because equalsIgnoreCase returns false for null, so it falls through to the exception.
		if (NAME_SAME.equalsIgnoreCase(codeString)) {
			ret = SAME;
		} else if (NAME_ADD.equalsIgnoreCase(codeString)) {
			ret = ADD;
		} else if (NAME_UPDATE.equalsIgnoreCase(codeString)) {
			ret = UPDATE;
		} else if (NAME_DELETE.equalsIgnoreCase(codeString)) {
			ret = DELETE;
		} else {
			// UNSETTING has no branch here, so "Unsetting" is rejected like any unknown name.
			throw new IllegalEnumerationException("Illegal Code : " + codeString);
		}
		return ret;
	}

	/**
	 * コードからステータス列挙を取得します。
	 * 
	 * @param valueCode
	 * @return
	 */
	public static Status valueOf(int valueCode) throws IllegalEnumerationException {
		Status ret = null;
		if (CODE_SAME == valueCode) {
			ret = SAME;
		} else if (CODE_ADD == valueCode) {
			ret = ADD;
		} else if (CODE_UPDATE == valueCode) {
			ret = UPDATE;
		} else if (CODE_DELETE == valueCode) {
			ret = DELETE;
		} else {
			// Code 0 (UNSETTING) also lands here, as does any value outside 1 to 4.
			throw new IllegalEnumerationException("Illegal Code : " + valueCode);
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
		// With one field the hash is 31 + code, so SAME gives 32 and DELETE gives 35.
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
		final Status other = (Status) obj;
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
