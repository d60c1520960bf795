/*
 * Holds a thrown exception; execute() prints its stack trace to standard error, then halts the JVM
 * with status -1, so execute() never returns normally.
 */
package org.telvovia.resourcecomp.exception;

public final class ExceptionHandler {

    /** 処理対象となる例外です。 */
    private Throwable throwable;

    /** このクラスのインスタンスは生成できません。 */
    private ExceptionHandler() {}

    /**
     * ExceptionHandler.java オブジェクトを構築します。
     *
     * @param throwable この処理によってスローされた例外です。
     */
    public ExceptionHandler( Throwable throwable ) {
        this.throwable = throwable;
    }

    /**
     * この例外を制御します。
     */
    public void execute() {
        throwable.printStackTrace();
        System.exit( -1 );
    }
}
