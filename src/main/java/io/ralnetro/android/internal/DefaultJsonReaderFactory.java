/*
 * Adapts android.util.JsonReader to the library's JsonReader. create wraps the given Reader, and
 * each StreamReader method forwards exactly one call. Token kinds are mapped by enum name, so
 * JsonToken needs a constant for every android.util.JsonToken name.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.Reader;

/**
 * Creates JsonReaders over android.util.JsonReader. Their I/O and syntax errors are thrown as
 * undeclared IOExceptions.
 */
final class DefaultJsonReaderFactory extends JsonReaderFactory {
  /**
   * Holds no state, so one shared instance serves every create call.
   */
  static final JsonReaderFactory instance = new DefaultJsonReaderFactory();

  @Override public JsonReader create(Reader reader) {
    // Nothing here closes the given Reader; whoever opened it still has to close it.
    return new StreamReader(new android.util.JsonReader(reader));
  }

  /**
   * Each method catches the checked IOException and rethrows it through sneakyThrow, because these
   * overrides declare no checked exceptions.
   */
  private static final class StreamReader extends JsonReader {
    private final android.util.JsonReader in;

    StreamReader(android.util.JsonReader in) {
      this.in = in;
    }

    @Override public JsonToken peek() {
      // valueOf throws IllegalArgumentException if a name has no matching JsonToken constant.
      try { return JsonToken.valueOf(in.peek().name()); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public void beginObject() {
      try { in.beginObject(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public void endObject() {
      try { in.endObject(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public void beginArray() {
      try { in.beginArray(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public void endArray() {
      try { in.endArray(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public boolean hasNext() {
      try { return in.hasNext(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public String nextName() {
      try { return in.nextName(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public String nextString() {
      try { return in.nextString(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public boolean nextBoolean() {
      try { return in.nextBoolean(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public int nextInt() {
      // android's nextInt throws NumberFormatException for a value that is not an int, such as
      // 1.5, and that exception passes through uncaught.
      try { return in.nextInt(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public void nextNull() {
      try { in.nextNull(); } catch (IOException e) { throw sneakyThrow(e); }
    }
    @Override public void skipValue() {
      // Skips a whole nested object or array as well as a single value.
      try { in.skipValue(); } catch (IOException e) { throw sneakyThrow(e); }
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original exception is thrown as it is; the
    // return type lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
