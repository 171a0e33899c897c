/*
 * Holds a key wrapper and a separator string; the public constructor ignores its byte argument and
 * delegates, and only the separator is checked for null.
 */
package io.ralnetro.android.internal;

/**
 * Pairs a {@link NonNullString} with a key/value separator.
 */
public final class KeyValuePair {
  private final NonNullString key;
  private final String separator;

  public KeyValuePair(NonNullString key, String separator, byte unused) {
    this(key, separator);
  }

  private KeyValuePair(NonNullString key, String separator) {
    this.key = key;
    this.separator = (String) NonNull.requireNonNull(separator);
  }
}
