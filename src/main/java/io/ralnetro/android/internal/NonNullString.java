package io.ralnetro.android.internal;

/**
 * A wrapper around {@link String} that prevents it from being {@code null}.
 */
public final class NonNullString {
  private final String value;

  public NonNullString(String value) {
    // Fails fast with NullPointerException, so value is never null afterwards.
    this.value = (String) NonNull.requireNonNull(value);
  }
}
