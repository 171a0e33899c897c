/*
 * Streams compact JSON to a Writer with no indentation and no check of structure. One flag,
 * needsComma, decides whether a comma comes before the next name or value: opening a container or
 * writing a name clears it, and finishing a value or a container sets it. value recurses through
 * maps and iterables, so nesting depth is bounded by the call stack.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes JSON to a stream. value takes null, String, Boolean, Number (its text), Map (an object,
 * in iteration order), Iterable (an array), JsonValue (raw JSON) and JsonSerializable.
 */
public final class JsonStreamWriter {
  private final Writer out;
  /** True after a value, so the next value or name needs a comma first. */
  private boolean needsComma;

  public JsonStreamWriter(Writer out) {
    this.out = out;
  }

  public void flush() throws IOException {
    out.flush();
  }

  private void open(char c) throws IOException {
    separate();
    out.write(c);
    // Cleared so the first item inside the container gets no leading comma.
    needsComma = false;
  }

  private void close(char c) throws IOException {
    out.write(c);
    needsComma = true;
  }

  private void separate() throws IOException {
    if (needsComma) {
      out.write(',');
    }
  }

  public void beginObject() throws IOException {
    open('{');
  }

  public void endObject() throws IOException {
    close('}');
  }

  public void name(String name) throws IOException {
    separate();
    string(name);
    out.write(':');
    // A value that follows a name must not get a comma.
    needsComma = false;
  }

  /** Writes JSON text as it is. */
  public void write(JsonValue value) throws IOException {
    separate();
    value.writeTo(out);
    needsComma = true;
  }

  public void value(Object value) throws IOException {
    // Order matters: a JsonValue or JsonSerializable that is also a Map or an Iterable is written
    // its own way.
    if (value instanceof JsonValue) {
      write((JsonValue) value);
    } else if (value instanceof JsonSerializable) {
      ((JsonSerializable) value).write(this);
    } else if (value instanceof Map) {
      beginObject();
      for (Object e : ((Map) value).entrySet()) {
        // Keys become strings through String.valueOf, so a null key is written as "null".
        name(String.valueOf(((Map.Entry) e).getKey()));
        value(((Map.Entry) e).getValue());
      }
      endObject();
    } else if (value instanceof Iterable) {
      open('[');
      for (Object item : (Iterable) value) {
        value(item);
      }
      close(']');
    } else {
      separate();
      if (value == null || value instanceof Boolean || value instanceof Number) {
        // null and booleans print as JSON literals, and a Number prints its toString, e.g. 10 or
        // 1.5.
        out.write(String.valueOf(value));
      } else {
        string(value.toString());
      }
      needsComma = true;
    }
  }

  private void string(String s) throws IOException {
    out.write('"');
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '"' || c == '\\') {
        out.write('\\');
        out.write(c);
      } else if (c < 0x20) {
        out.write(String.format("\\u%04x", (int) c));
      } else {
        // Everything else, including non-ASCII, is written raw, so the Writer's charset must be
        // able to encode it.
        out.write(c);
      }
    }
    out.write('"');
  }
}
