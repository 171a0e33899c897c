/*
 * Number that keeps its text and parses it again on every conversion. equals converts according to
 * the other number's boxed type and falls back to an exact text match for other Number types. For
 * example, "1.0" equals Double 1.0 but not StringNumber "1", because "1.0" and "1" differ as text.
 */
package io.ralnetro.android.internal;

import java.math.BigDecimal;

public final class StringNumber
extends Number {

  private final String value;

  public StringNumber(String value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Number)) {
      return false;
    }
    Number n = (Number) o;
    // For an Integer, this text goes through intValue, so "3" equals Integer 3; text that no
    // parser accepts makes the comparison throw.
    if (n instanceof Integer) {
      return intValue() == n.intValue();
    }
    if (n instanceof Long) {
      return longValue() == n.longValue();
    }
    if (n instanceof Float) {
      return floatValue() == n.floatValue();
    }
    if (n instanceof Double) {
      return doubleValue() == n.doubleValue();
    }
    return value.equals(n.toString());
  }

  @Override
  public final int intValue() {
    // Text outside int range, or with a fraction or exponent, falls through to long, then
    // BigDecimal, which truncates and keeps only the low 32 bits.
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException ignored) {
    }
    try {
      // For example, "3000000000" fails parseInt, parses as a long, and the cast keeps the low 32
      // bits, giving -1294967296.
      return (int) Long.parseLong(value);
    } catch (NumberFormatException ignored) {
    }
    return new BigDecimal(value).intValue();
  }

  @Override
  public final long longValue() {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException ignored) {
    }
    // Text with a fraction or exponent goes through BigDecimal, so "2.9" gives 2 and "1e3" gives
    // 1000; text that is not a number throws NumberFormatException.
    return new BigDecimal(value).longValue();
  }

  @Override
  public final float floatValue() {
    return Float.parseFloat(value);
  }

  @Override
  public final double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override
  public final String toString() {
    return value;
  }
}
