package io.ralnetro.android.internal;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Constants and factory methods for maps.
 *
 */
public final class MapFactory {

  /**
   * Pairs the ", " entry separator with "=" between key and value. The byte argument is ignored.
   */
  static final KeyValuePair EQUALS_SEPARATOR = new KeyValuePair(Separators.COMMA, "=", (byte) 0);

  /**
   * Returns a new, empty {@code HashMap}.
   */
  public static HashMap newHashMap() {
    return new HashMap();
  }

  /**
   * Returns a new, empty {@code LinkedHashMap}.
   */
  public static LinkedHashMap newLinkedHashMap() {
    return new LinkedHashMap();
  }
}
