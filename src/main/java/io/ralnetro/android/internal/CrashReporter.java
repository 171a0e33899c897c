/*
 * Uncaught-exception handler that reports a throwable through RalneTroCore only when
 * reportedCrashes.add returns true. It then always hands the throwable on to the previously
 * installed handler, if there was one.
 */
package io.ralnetro.android.internal;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private final static WeakSet reportedCrashes = new WeakSet();
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (reportedCrashes.add(ex)) {
            RalneTroCore.getInstance().trackException(ex);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
