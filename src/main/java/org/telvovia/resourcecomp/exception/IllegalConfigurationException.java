package org.telvovia.resourcecomp.exception;

/**
 * 環境設定やプラグインクラスの不正な設定をラップする例外クラスです。
 *
 */
public class IllegalConfigurationException extends Exception {
    /**
     * IllegalConfigurationException.java オブジェクトを構築します。
     */
    public IllegalConfigurationException() {
        super();
    }
    /**
     * IllegalConfigurationException.java オブジェクトを構築します。
     *
     * @param message エラーメッセージです。
     * @param cause 引き起こした例外です。
     */
    public IllegalConfigurationException( String message, Throwable cause ) {
        super( message, cause );
    }
    /**
     * IllegalConfigurationException.java オブジェクトを構築します。
     *
     * @param message エラーメッセージです。
     */
    public IllegalConfigurationException( String message ) {
        super( message );
    }
    /**
     * IllegalConfigurationException.java オブジェクトを構築します。
     *
     * @param cause 引き起こした例外です。
     */
    public IllegalConfigurationException( Throwable cause ) {
        super( cause );
    }
}
