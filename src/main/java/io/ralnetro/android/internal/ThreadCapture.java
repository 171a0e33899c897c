/*
 * Queued on the GL surface view, it records the thread it runs on as the GL thread in AppContext.
 */
package io.ralnetro.android.internal;

final class ThreadCapture implements Runnable {
  @Override
  public final void run() {
    Thread thread = Thread.currentThread();
    Object[] args = {thread};

    AppContext.threadHolder.set(thread);
  }
}
