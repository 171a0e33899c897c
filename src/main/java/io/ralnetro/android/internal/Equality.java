package io.ralnetro.android.internal;

/**
 * Utility methods for dealing with object equality.
 *
 */
public final class Equality {

  /**
   * Returns {@code true} if {@code a} and {@code b} are the same object or are equal using the
   * {@link Object#equals(Object)} function. Works with {@code null} for {@code a} and {@code b}.
   */
  public static boolean equal(Object a, Object b) {
    // The identity test also covers both being null. A non-null a with a null b is decided by
    // a.equals(null).
    return (a == b) || (a != null && a.equals(b));
  }
}
