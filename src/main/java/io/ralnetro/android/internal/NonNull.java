package io.ralnetro.android.internal;

/**
 * Utility method to check non-null parameter.
 */
public final class NonNull {
  /**
   * Returns its argument, so the check can be used inline in an assignment.
   */
  public static Object requireNonNull(Object obj) {
    if (obj == null)
      throw new NullPointerException();
    return obj;
  }
}
