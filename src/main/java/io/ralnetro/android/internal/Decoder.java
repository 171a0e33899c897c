/*
 * Reads one object back from an input stream.
 */
package io.ralnetro.android.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * Object decoder.
 */
public interface Decoder {
  Object deserialize(InputStream stream) throws IOException;
}
