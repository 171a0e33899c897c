/*
 * A single volatile slot, so a value set on one thread is seen by readers on other threads.
 */
package io.ralnetro.android.internal;

/**
 * Holds one object (an activity, the GL view or the GL thread) for any thread to read.
 */
final class ThreadHolder {
  volatile Object value;

  Object get() {
    return value;
  }

  void set(Object value) {
    this.value = value;
  }
}
