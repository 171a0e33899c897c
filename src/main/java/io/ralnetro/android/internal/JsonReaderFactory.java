/*
 * Hands out JsonReaders from one shared factory that is looked up on first use. The three create
 * methods call one another in a ring: string to byte stream, stream to reader decoded in
 * JsonEncoding.DEFAULT_CHARSET, reader read fully back to a string. A concrete factory must
 * therefore override create(String) or create(Reader) to break the ring.
 */
package io.ralnetro.android.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Factory for creating JSON readers.
 */
public abstract class JsonReaderFactory {
  private static JsonReaderFactory instance;
  
  /**
   * There is no lock: two threads may both see null and both store
   * DefaultJsonReaderFactory.instance, and they store the same object.
   */
  public static JsonReaderFactory getInstance() {
    JsonReaderFactory result = instance;
    if (result == null) {
      result = DefaultJsonReaderFactory.instance;
      instance = result;
    }
    return result;
  }
  
  /** Checked exceptions propagate undeclared. */
  public JsonReader create(String value) {
    try {
      return create(new ByteArrayInputStream(value.getBytes(JsonEncoding.DEFAULT_CHARSET.name())));
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }
  
  public JsonReader create(Reader reader) {
    return create(Readables.readToString(reader));
  }
  
  public final JsonReader create(InputStream stream) {
    return create(new InputStreamReader(stream, JsonEncoding.DEFAULT_CHARSET));
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
