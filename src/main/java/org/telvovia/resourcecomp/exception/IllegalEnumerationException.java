package org.telvovia.resourcecomp.exception;

/**
 * 列挙クラスの不正な操作をラップする例外です。
 *
 */
public class IllegalEnumerationException extends Exception {
    /**
     * IllegalEnumerationException.java オブジェクトを構築します。
     */
    public IllegalEnumerationException() {
        super();
    }
    /**
     * IllegalEnumerationException.java オブジェクトを構築します。
     * 
     * @param message エラーメッセージです。
     * @param cause 引き起こした例外です。
     */
    public IllegalEnumerationException( String message, Throwable cause ) {
        super( message, cause );
    }
    /**
     * IllegalEnumerationException.java オブジェクトを構築します。
     * 
     * @param message エラーメッセージです。
     */
    public IllegalEnumerationException( String message ) {
        super( message );
    }
    /**
     * IllegalEnumerationException.java オブジェクトを構築します。
     * 
     * @param cause 引き起こした例外です。
     */
    public IllegalEnumerationException( Throwable cause ) {
        super( cause );
    }
}
