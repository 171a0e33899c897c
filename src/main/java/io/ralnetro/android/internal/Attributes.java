package io.ralnetro.android.internal;

/**
 * An object that supports getting and setting attributes.
 */
public interface Attributes {
  /**
   * Named values kept beside an object; JsonReader reads a "BASE_URI" entry from it.
   */
  void put(String name, Object value);
  Object get(String name);
}
