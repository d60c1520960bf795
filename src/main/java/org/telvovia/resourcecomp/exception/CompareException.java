package org.telvovia.resourcecomp.exception;

/**
 * 比較処理に関するエラーの処理をラップする例外クラスです。
 *
 */
public class CompareException extends Exception {
    /**
     * CompareException.java オブジェクトを構築します。
     */
    public CompareException() {
        super();
    }
    /**
     * CompareException.java オブジェクトを構築します。
     *
     * @param message エラーメッセージです。
     * @param cause 引き起こした例外です。
     */
    public CompareException( String message, Throwable cause ) {
        super( message, cause );
    }
    /**
     * CompareException.java オブジェクトを構築します。
     *
     * @param message エラーメッセージです。
     */
    public CompareException( String message ) {
        super( message );
    }
    /**
     * CompareException.java オブジェクトを構築します。
     *
     * @param cause 引き起こした例外です。
     */
    public CompareException( Throwable cause ) {
        super( cause );
    }
}
