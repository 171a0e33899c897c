/*
 * Delayed task scheduled by EventUploader.enqueue that starts an upload worker only if none is
 * running.
 */
package io.ralnetro.android.internal;

final class ThreadStarter implements Runnable {
  final EventUploader uploader;

  ThreadStarter(EventUploader uploader) {
    this.uploader = uploader;
  }

  @Override
  public final void run() {
    uploader.ensureThread();
  }
}
