package io.ralnetro.android.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link FilterInputStream} that guarantees the number of bytes read is equal
 * to the number of bytes requested, unless EOF is reached. Also guarantees
 * that the number of bytes skipped is equal to the number requested, unless
 * EOF is reached.
 */
public final class ResettableInputStream extends FilterInputStream {
  public ResettableInputStream(InputStream source) {
    super(source);
  }
  
  @Override public final long skip(long n) throws IOException {
    long total = 0;
    // A zero skip is checked with a one-byte read to tell a stall from EOF.
    while (total < n) {
      long numRead = super.skip(n - total);
      if (numRead == 0) {
        if (super.read() < 0) {
          break;
        } else {
          // The byte read by that check counts as skipped.
          numRead += 1;
        }
      }
      total += numRead;
    }
    // Less than n only at EOF; an n of zero or less returns 0.
    return total;
  }
  
  @Override public final int read(byte[] buffer, int offset, int count) throws IOException {
    int total = 0;
    // Fills the whole range unless EOF comes first. Returns -1 only when no byte was read; a count
    // of 0 returns 0.
    while (total < count) {
      int numRead = super.read(buffer, offset + total, count - total);
      if (numRead == -1) {
        if (total == 0) {
          total = -1;
        }
        break;
      }
      total += numRead;
    }
    return total;
  }
  
  @Override public final int read(byte[] buffer) throws IOException {
    int total = 0;
    // Same contract over the whole buffer; an empty buffer returns 0.
    while (total < buffer.length) {
      int numRead = super.read(buffer, total, buffer.length - total);
      if (numRead == -1) {
        if (total == 0) {
          total = -1;
        }
        break;
      }
      total += numRead;
    }
    return total;
  }
}
