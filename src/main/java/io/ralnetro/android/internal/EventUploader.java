/*
 * Buffers events in a disk-backed list and uploads them in batches on one background worker
 * thread. enqueue either starts a flush at once or schedules a ThreadStarter 60000 ms out. run
 * sends leading events that share a key and removes them only after the send returns. The thread,
 * pending and forceFlush fields are shared with callers and are set under the uploader's monitor
 * in scheduleFlush, ensureThread and finishIfIdle.
 */
package io.ralnetro.android.internal;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventUploader
  implements Runnable {

  private ScheduledFuture scheduledFlush;

  private SqliteList queue;

  private boolean forceFlush;
  private Thread thread;
  /**
   * Set when a flush is requested while a worker runs, so finishIfIdle loops once more instead of
   * exiting.
   */
  private boolean pending;

  private final ApiClient apiClient;

  public EventUploader(ApiClient client) {
    apiClient = client;
    queue = new SqliteList(
      new File(RalneTroCore.getStorageDir(), "events"),
      Event.factory
    );
    Object[] args = {queue.size()};

  }

  @Override
  public final void run() {
    try {

      poll: while (true) {
        if (queue.size() > 0) {
          Event first = (Event) queue.get(0);
          // A batch is due when a flush was forced, when 100 or more events are queued, or when
          // the oldest event is over 60000 ms old. For example, a lone event stamped at t=0
          // becomes due after t=60000.
          if (forceFlush || queue.size() >= 100 || first.time + 60000L < System.currentTimeMillis()) {
            Object[] propArgs = {first.properties};

            List<Event> ready = new LinkedList<Event>();
            ready.add(first);
            Object[] eventArgs = {first};

            // Takes consecutive events with the first one's key, stopping at the first mismatch or
            // at 100 in total; keys A,A,B,A give a batch of two.
            for (int i = 1, max = 100; i < max && i < queue.size(); ++i) {
              Event event = (Event) queue.get(i);
              if (event.sameKey(first)) {
                ready.add(event);
                Object[] args = {event};

              } else {
                break;
              }
            }

            EventsRequest request = new EventsRequest();
            request.setEvents(ready);

            // The same request is retried until it succeeds; each failure waits up to 300000 ms,
            // and an interrupt cuts the wait short.
            int attempt = 1;

            while (true) {
              try {
                Object[] args = {ready.size(), attempt};

                apiClient.send(request);

                // Events are removed only after send returns, so a failure leaves the batch queued
                // to be sent again.
                queue.removeLeading(ready.size());
                Object[] args2 = {ready.size()};

                continue poll;
              } catch (Exception ex) {
                Object[] args = {ready.size(), ex};

                try {
                  final Thread thread = this.thread;
                  synchronized (thread) {
                    thread.wait(300000);
                  }
                } catch (InterruptedException ignored) {
                  // skip
                }

                ++attempt;
              }
            }
          }
          // The oldest event is not due yet; keep polling.
          continue;
        }

        if (finishIfIdle()) {
          return;
        }
      }
    } catch (Exception ex) {
    }

    // Only reached after a failure; lets a new thread be started later.

    thread = null;
  }

  /**
   * Runs under the monitor, so scheduleFlush either sees the thread still set and marks pending,
   * or sees null and starts a new worker.
   */
  private boolean finishIfIdle() {
    {
      synchronized (this) {
        if (pending) {
          pending = false;

          return false;
        }

        thread = null;
        forceFlush = false;

        return true;
      }
    }
  }

  private void scheduleFlush() {
    synchronized (this) {
      forceFlush = true;

      if (scheduledFlush != null) {
        if (!scheduledFlush.isDone()) {
          scheduledFlush.cancel(false);
        }

        scheduledFlush = null;
      }

      if (thread == null) {
        Thread thread = new Thread(this, "5RocksE");

        this.thread = thread;

        thread.start();
      } else {
        pending = true;
      }
    }
  }

  /**
   * Returns whether it started a worker; a timed start never adds a second worker beside a live
   * one.
   */
  final boolean ensureThread() {
    synchronized (this) {
      if (thread == null) {
        Thread thread = new Thread(this, "5RocksE");

        this.thread = thread;

        thread.start();

        return true;
      }
      return false;
    }
  }


  public final void flush() {
    if (!queue.isEmpty()) {
      scheduleFlush();
    }
  }

  public final void enqueue(Event event) {
    queue.add(event);

    // In debug mode every event flushes at once; otherwise only the app/session event does, and
    // other events wait for the delayed start.
    if (Log2.debugEnabled || (event.type.equals("app") && event.name.equals("session"))) {
      scheduleFlush();
    } else {
      synchronized (this) {
        // Only one delayed start is kept; a live one is left alone, so later events do not push
        // the deadline back.
        if (scheduledFlush == null || scheduledFlush.isCancelled() || scheduledFlush.isDone()) {
          scheduledFlush = Schedulers.executor.schedule(new ThreadStarter(this), 60000, TimeUnit.MILLISECONDS);
        }
      }
    }
  }
}
