/*
 * A value that writes its own JSON text to a character writer.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.Writer;

/**
 * A JSON value.
 */
public interface JsonValue {
  void writeTo(Writer writer) throws IOException;
}
