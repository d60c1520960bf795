package org.telvovia.resourcecomp.exception;

/**
 * 比較コンテナに関するエラーの処理をラップする例外クラスです。
 *
 */
public class CompareContainerException extends Exception {
    /**
     * CompareContainerException.java オブジェクトを構築します。
     */
    public CompareContainerException() {
        super();
    }
    /**
     * CompareContainerException.java オブジェクトを構築します。
     *
     * @param message エラーメッセージです。
     * @param cause 引き起こした例外です。
     */
    public CompareContainerException( String message, Throwable cause ) {
        super( message, cause );
    }
    /**
     * CompareContainerException.java オブジェクトを構築します。
     *
     * @param message エラーメッセージです。
     */
    public CompareContainerException( String message ) {
        super( message );
    }
    /**
     * CompareContainerException.java オブジェクトを構築します。
     *
     * @param cause 引き起こした例外です。
     */
    public CompareContainerException( Throwable cause ) {
        super( cause );
    }
}
