package io.ralnetro.android.internal;

/**
 * A cache entry holding a key and its value.
 */
public final class CacheEntry implements CacheSlot {
  public final Object key;
  /**
   * Null until setValue is called, so a new entry reads the same as a missing key.
   */
  protected Object value = null;

  public CacheEntry(Object key) {
    this.key = key;
  }
  
  @Override public final Object getValue() {
    return value;
  }
  
  @Override public final void setValue(Object value) {
    this.value = value;
  }
}
