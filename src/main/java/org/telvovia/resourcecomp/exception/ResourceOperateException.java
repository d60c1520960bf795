/*
 * Checked exception for resource operation failures; the four constructors pass any message and
 * cause straight to Exception, so callers must catch or declare it.
 */
package org.telvovia.resourcecomp.exception;

/**
 * リソース操作に関するエラーの処理をラップする例外クラスです。
 *
 */
public class ResourceOperateException extends Exception {
    public ResourceOperateException() {
        super();
    }
    public ResourceOperateException( String message, Throwable cause ) {
        super( message, cause );
    }
    public ResourceOperateException( String message ) {
        super( message );
    }
    public ResourceOperateException( Throwable cause ) {
        super( cause );
    }
}
