package io.ralnetro.android.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared main-thread Handler, and runners that post to a Handler.
 */
final class StringIds {
  private static Handler mainHandler;

  static synchronized Handler mainHandler() {
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    return mainHandler;
  }

  static GlRunner runnerFor(Handler handler) {
    return new HandlerExecutor(handler);
  }
}
