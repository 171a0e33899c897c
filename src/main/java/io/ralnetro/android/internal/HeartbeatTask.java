/*
 * Runnable that sends an event built from the session start time recorded on the core.
 */
package io.ralnetro.android.internal;

final class HeartbeatTask
  implements Runnable {
  final RalneTroCore session;

  HeartbeatTask(RalneTroCore session) {
    this.session = session;
  }

  @Override
  public final void run() {
    session.sendEvent(Event.sessionStartedAt(session.sessionStartTime));
  }
}
