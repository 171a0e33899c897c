package io.ralnetro.android.internal;

/**
 * Parses an object from a JSON reader.
 */
public interface ObjectParser {
  /**
   * The parsers here consume exactly one value from reader.
   */
  Object parse(JsonReader reader);
}
