/*
 * Least-recently-used cache on top of CacheBase. Each slot is a CacheEntry in a LinkedHashMap, and
 * the map is trimmed to maxSize after every insertion.
 */
package io.ralnetro.android.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A simple LRU cache. Does not implement any synchronization.
 */
public final class LruCache extends CacheBase {
  /**
   * The third argument, true, orders entries by access, so every get or put moves its key to the
   * end and iteration starts at the least recently used entry.
   */
  private final LinkedHashMap map = new LinkedHashMap(0, 0.75f, true);
  private int maxSize;

  public LruCache(int maxSize) {
    this.maxSize = maxSize;
  }

  private void trimToSize() {
    // With maxSize 2 and keys a, b, c added in that order, numToRemove is 1 and a is removed. A
    // maxSize of zero or less removes every entry.
    int numToRemove = map.size() - maxSize;
    if (numToRemove > 0) {
      Iterator iter = map.entrySet().iterator();
      while (numToRemove > 0 && iter.hasNext()) {
        numToRemove -= 1;
        iter.next();
        iter.remove();
      }
    }
  }

  @Override public final void put(Object key, Object value) {
    super.put(key, value);
    trimToSize();
  }

  public final Object remove(Object key) {
    CacheEntry val = (CacheEntry) map.remove(key);
    return val != null ? val.value : null;
  }
  
  @Override protected final CacheSlot getSlot(Object key, boolean autoCreate) {
    CacheEntry slot = (CacheEntry) map.get(key);
    if (slot == null && autoCreate) {
      slot = new CacheEntry(key);
      map.put(key, slot);
      trimToSize();
    }
    return slot;
  }
}
