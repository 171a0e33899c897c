package io.ralnetro.android.internal;

/**
 * Utility methods for working with {@link String}s.
 *
 */
public final class Strings {
  /**
   * Returns null if the string is null or empty, otherwise the string.
   */
  public static String nullIfEmpty(String string) {
    // Maps "" to null so callers need only one check for an absent value.
    return isEmpty(string) ? null : string;
  }

  /**
   * Returns true if a string is null or empty.
   */
  public static boolean isEmpty(String string) {
    return string == null || string.length() == 0;
  }
}
