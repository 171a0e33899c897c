package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.StringWriter;

/**
 * A builder for JSON text, for convenience.
 */
public final class JsonWriter {
  /**
   * toString flushes the stream writer first, so any buffered text reaches this buffer.
   */
  private final StringWriter output = new StringWriter();
  private final JsonStreamWriter jsonWriter = new JsonStreamWriter(output);
  
  @Override public final String toString() {
    try {
      jsonWriter.flush();
      return output.toString();
    } catch (IOException e) {
      // IOException is rethrown unchecked so that the fluent methods need no throws clause.
      throw Exceptions.toRuntime(e);
    }
  }
  
  /** Starts an object. */
  public final JsonWriter beginObject() {
    try {
      jsonWriter.beginObject();
      return this;
    } catch (IOException e) {
      throw Exceptions.toRuntime(e);
    }
  }

  /** Ends the current object. */
  public final JsonWriter endObject() {
    try {
      jsonWriter.endObject();
      return this;
    } catch (IOException e) {
      throw Exceptions.toRuntime(e);
    }
  }

  /** Writes the name for the next property. */
  public final JsonWriter name(String name) {
    try {
      jsonWriter.name(name);
      return this;
    } catch (IOException e) {
      throw Exceptions.toRuntime(e);
    }
  }

  /** Writes a simple value. */
  public final JsonWriter value(Object value) {
    try {
      jsonWriter.value(value);
      return this;
    } catch (IOException e) {
      throw Exceptions.toRuntime(e);
    }
  }
  
  /**
   * Encodes an object into a JSON string.
   */
  public static String toJson(Object object) {
    // Writes one top-level value and returns the resulting text.
    return new JsonWriter().value(object).toString();
  }
}
