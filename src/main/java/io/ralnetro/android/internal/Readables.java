package io.ralnetro.android.internal;

import java.io.IOException;
import java.nio.CharBuffer;

/**
 * Utilities for dealing with {@link Readable}s.
 */
public final class Readables {

  private static long copyTo(Readable from, Appendable to) {
    // Holds 2048 chars per read.
    CharBuffer buffer = CharBuffer.allocate(0x800);
    long total = 0;
    while (true) {
      int r;
      try {
        r = from.read(buffer);
      } catch (IOException e) {
        // Passes the IOException on unchecked, so callers see it without a throws clause.
        throw rethrow(e);
      }
      if (r == -1) {
        break;
      }
      // flip exposes the chars just read, from index 0 up to r, to append.
      buffer.flip();
      try {
        to.append(buffer, 0, r);
      } catch (IOException e) {
        throw rethrow(e);
      }
      buffer.clear();
      total += r;
    }
    return total;
  }

  /**
   * Returns a {@link String} containing the contents of the readable.
   */
  public static String readToString(Readable readable) {
    StringBuilder sb = new StringBuilder();
    copyTo(readable, sb);
    return sb.toString();
  }

  /** Throws the given exception unchanged without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
