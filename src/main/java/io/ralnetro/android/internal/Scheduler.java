/*
 * Wraps a LoadListener so that callbacks arriving on any thread are posted, in the order they
 * arrive, to a Handler bound to the looper captured at creation.
 */
package io.ralnetro.android.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Passes load callbacks on to a target on the looper of the thread that created it (else the main
 * looper).
 */
final class Scheduler implements LoadListener {
  private final LoadListener target;
  private final Handler handler;

  private Scheduler(LoadListener target, Looper looper) {
    this.target = target;
    this.handler = new Handler(looper);
  }

  static Scheduler create(LoadListener target) {
    // myLooper is null on a thread that has no looper, such as a plain worker thread, and then the
    // main looper is used.
    Looper looper = Looper.myLooper();
    return new Scheduler(target, looper != null ? looper : Looper.getMainLooper());
  }

  @Override public void onSuccess(final HttpConfig request, final Object result) {
    // The arguments are final so the posted lambda can capture them.
    handler.post(() -> target.onSuccess(request, result));
  }

  @Override public void onError(final HttpConfig request, final Throwable error) {
    handler.post(() -> target.onError(request, error));
  }
}
