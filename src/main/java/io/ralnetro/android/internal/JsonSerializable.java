/*
 * JsonStreamWriter.value calls write, passing itself, for any implementation.
 */
package io.ralnetro.android.internal;

import java.io.IOException;

/**
 * An object that writes itself as one JSON value.
 */
public interface JsonSerializable {
  void write(JsonStreamWriter writer) throws IOException;
}
