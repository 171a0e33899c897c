/*
 * Helpers that close a stream which may be null.
 */
package io.ralnetro.android.internal;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams. Both skip null; close rethrows a failure undeclared, closeQuietly ignores it.
 */
public final class Closeables {
  public static void close(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      // sneakyThrow rethrows the IOException unchanged, past the checked-exception rule; the throw
      // keyword here only satisfies flow analysis.
      throw Closeables.<RuntimeException>sneakyThrow(e);
    }
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      // Catches Exception, so both the rethrown IOException and any runtime exception from close
      // are swallowed.
      close(closeable);
    } catch (Exception ignored) {
      // nop
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
