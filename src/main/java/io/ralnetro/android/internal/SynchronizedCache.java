package io.ralnetro.android.internal;

/**
 * A thread-safe cache that synchronizes on the wrapped cache while looking up
 * slots and on each slot while reading or writing its value.
 */
public final class SynchronizedCache implements ThreadSafe {
  private final CacheBase cache;

  public SynchronizedCache(CacheBase cache) {
    this.cache = cache;
  }

  @Override public final Object get(Object key) {
    CacheSlot slot;
    // Only the slot lookup holds the cache lock. Value access locks just the slot, so work on
    // different keys does not contend.
    synchronized (cache) {
      slot = cache.getSlot(key, false);
    }
    Object value;
    if (slot != null) {
      synchronized (slot) {
        value = slot.getValue();
      }
    } else {
      value = null;
    }
    return value;
  }

  @Override public final void put(Object key, Object value) {
    CacheSlot slot;
    synchronized (cache) {
      // Creation is requested, so a slot is expected to be returned here.
      slot = cache.getSlot(key, true);
    }
    synchronized (slot) {
      slot.setValue(value);
    }
  }
}
