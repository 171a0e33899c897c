package io.ralnetro.android.internal;

/**
 * A single slot in the cache.
 */
public interface CacheSlot {
  /**
   * One value holder per key. SynchronizedCache locks on the slot itself around these calls.
   */
  Object getValue();
  void setValue(Object value);
}
