/*
 * Returns a new 20-byte SHA-1 digest of the given bytes.
 */
package io.ralnetro.android.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digests (of the package's signing certificate).
 */
final class Digests {
  static byte[] digest(byte[] data) {
    try {
      return MessageDigest.getInstance("SHA-1").digest(data);
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide SHA-1, so this branch is not expected to be reached.
      throw new IllegalStateException(e);
    }
  }
}
