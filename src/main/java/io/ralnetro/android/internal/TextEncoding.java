/*
 * A single shared UTF-8 Charset constant, looked up once when the class is loaded.
 */
package io.ralnetro.android.internal;

import java.nio.charset.Charset;

/**
 * Charset of the text files and JSON the library writes and reads.
 */
public class TextEncoding {
  public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
