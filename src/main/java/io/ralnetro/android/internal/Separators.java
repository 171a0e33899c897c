/*
 * Holds a shared comma-and-space separator, used as the key of MapFactory's equals-separator pair.
 */
package io.ralnetro.android.internal;

/**
 * Common separator literals.
 *
 */
public final class Separators {
  static final NonNullString COMMA = new NonNullString(", ");
}
