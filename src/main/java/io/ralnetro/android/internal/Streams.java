package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities for handling bytes and streams.
 */
public final class Streams {

  /**
   * Copies all the bytes from the input stream to the output stream. Does not close or flush
   * either stream.
   *
   * @return number of bytes copied
   */
  public static long copy(InputStream input, OutputStream output)
      throws IOException {
    // Copies in 4096-byte chunks. total is a long, so counts above 2 GB do not overflow.
    byte[] buffer = new byte[4096];
    int n;
    long total = 0;
    while ((n = input.read(buffer)) != -1) {
      output.write(buffer, 0, n);
      total += n;
    }
    return total;
  }
}
