package io.ralnetro.android.internal;

/**
 * Base class for caches. Implements the {@link Cache} interface using the
 * {@link #getSlot(Object, boolean)} method in subclasses.
 */
public abstract class CacheBase implements Cache {
  /**
   * Returns the slot for key, creating an empty one when insertNull is true; otherwise returns
   * null if the key is absent.
   */
  protected abstract CacheSlot getSlot(Object key, boolean insertNull);
  
  @Override public final Object get(Object key) {
    CacheSlot slot = getSlot(key, false);
    return slot != null ? slot.getValue() : null;
  }

  @Override public void put(Object key, Object value) {
    // Depends on getSlot creating the slot when asked.
    getSlot(key, true).setValue(value);
  }
}
