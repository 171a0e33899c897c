/*
 * Copies an input stream to a file in 8 KB chunks until read returns -1.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a downloaded stream to a file (the image cache and the remote picture cache). */
public final class FileUtils {
    public static void saveStream(InputStream input, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // The file stream is closed even when a read or write fails; the input stream is left
            // open for the caller.
            out.close();
        }
    }
}
