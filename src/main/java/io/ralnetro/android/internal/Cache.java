/*
 * Key-value store: put stores an object, get looks it up.
 */
package io.ralnetro.android.internal;

/**
 * A cache.
 */
public interface Cache {
  void put(Object key, Object object);
  Object get(Object key);
}
