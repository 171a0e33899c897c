package io.ralnetro.android.internal;

/**
 * Interner for a string token.
 * <p>
 * Caches strings in a fixed size hash table.
 * </p>
 */
public final class StringInterner {

  /** The number of unique strings we try to cache. */
  private final String[] table = new String[512];

  /**
   * Returns a canonical representation for the token string. As long as token does not change,
   * and a recent call for an identical token has been made, the returned string is reference equal
   * to the token string.
   */
  public final String intern(char[] token, int offset, int length) {
    // Same formula as String.hashCode over the slice, so equal tokens hash to the same slot.
    int hash = 0;
    for (int i = offset; i < offset + length; i++) {
      hash = 31 * hash + token[i];
    }
    // Spread out hashcode bits.
    hash = hash ^ (hash >>> 12) ^ (hash >>> 20);
    hash = hash ^ (hash >>> 4) ^ (hash >>> 7);
    // Masking needs a power-of-two table length; 512 gives slots 0 to 511.
    hash = hash & (table.length - 1);
    String s = table[hash];
    // Try to hit cache.
    boolean match = s != null && s.length() == length;
    if (match) {
      for (int i = 0; i < length; i++) {
        if (token[offset + i] != s.charAt(i)) {
          match = false;
          break;
        }
      }
    }
    if (match) {
      return s;
    }
    // A miss overwrites the slot, so two tokens that share a slot evict each other.
    s = new String(token, offset, length);
    table[hash] = s;
    return s;
  }
}
