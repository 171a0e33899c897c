/*
 * Reads and writes whole files as text in TextEncoding.DEFAULT_CHARSET. Each method opens the file
 * stream itself and closes it in a finally block, so it is released even when reading or writing
 * throws.
 */
package io.ralnetro.android.internal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * File utilities.
 */
public final class FileUtils {
  public static String readText(File file) throws FileNotFoundException {
    FileInputStream fis = new FileInputStream(file);
    try {
      return Readables.readToString(new InputStreamReader(fis, TextEncoding.DEFAULT_CHARSET));
    } finally {
      Closeables.close(fis);
    }
  }

  public static void writeText(File file, String text) throws IOException {
    FileOutputStream fos = new FileOutputStream(file);
    try {
      writeText(fos, text);
    } finally {
      Closeables.close(fos);
    }
  }
  
  /**
   * The writer is flushed but not closed: the caller owns the stream and closes it, and characters
   * still in the buffer would otherwise be lost.
   */
  public static void writeText(OutputStream out, String text) throws IOException {
    OutputStreamWriter osw = new OutputStreamWriter(out, TextEncoding.DEFAULT_CHARSET);
    osw.write(text);
    osw.flush();
  }

}
