/*
 * Turns any throwable into an unchecked throw: an Error or RuntimeException is rethrown as is, and
 * anything else is wrapped in a new RuntimeException. rethrow uses an unchecked generic cast, so a
 * throwable can leave without a throws clause.
 */
package io.ralnetro.android.internal;

/**
 * A utility class for working with exceptions.
 */
public final class Exceptions {

  /**
   * Always throws, including NullPointerException for null; the return type lets callers write
   * throw toRuntime(t).
   */
  public static RuntimeException toRuntime(Throwable t) {
    NonNull.requireNonNull(t);
    throwIfInstanceOf(t, Error.class);
    throwIfInstanceOf(t, RuntimeException.class);
    throw new RuntimeException(t);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  private static void throwIfInstanceOf(Throwable throwable,
      Class<? extends Throwable> exceptionType) {
    try {
      if (throwable != null && exceptionType.isInstance(throwable)) {
        throw exceptionType.cast(throwable);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
}
