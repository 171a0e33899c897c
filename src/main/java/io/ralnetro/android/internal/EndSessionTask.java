/*
 * Runnable scheduled by endSession that ends an active session and queues a session-end event.
 */
package io.ralnetro.android.internal;

final class EndSessionTask
  implements Runnable {
  final RalneTroCore session;

  EndSessionTask(RalneTroCore session) {
    this.session = session;
  }

  @Override
  public final void run() {
    // The compare-and-set lets only one run end the session; if the flag is already false, nothing
    // is logged or sent.
    if (session.sessionActive.compareAndSet(true, false)) {
      Log2.info("The session ended");

      long startTime = session.sessionStartTime;

      session.sendEvent(Event.sessionEnd());

    }
  }
}
