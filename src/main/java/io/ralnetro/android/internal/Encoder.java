/*
 * Writes one object to an output stream.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Object encoder.
 */
public interface Encoder {
  void serialize(OutputStream stream, Object object) throws IOException;
}
