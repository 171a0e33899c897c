/*
 * Runs a task at once, on the calling thread, and returns whatever its call gives back.
 */
package io.ralnetro.android.internal;

/**
 * Runs a Task on the calling thread.
 */
final class TaskRunner {
  static Object run(Task task) {
    return task.call();
  }
}
