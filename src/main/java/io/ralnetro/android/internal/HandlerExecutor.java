/*
 * Runs runnables by posting them to an Android Handler. execute returns the Handler's post result,
 * which is false when the runnable could not be queued.
 */
package io.ralnetro.android.internal;

import android.os.Handler;

final class HandlerExecutor implements GlRunner {
    final Handler handler;

    HandlerExecutor(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public boolean execute(Runnable runnable) {
        return handler.post(runnable);
    }
}
