/*
 * Reads and writes whole text files in a given charset, and deletes files or directory trees
 * through mutual recursion between deleteFile and clearDirectory.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Text files of the offline cache.
 */
public final class FileUtil {
    public static String readFile(File file, String charset) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), charset);
    }

    public static void writeFile(File file, String content, String charset) throws IOException {
        // Missing parent directories are created first; Files.write then replaces any existing
        // content.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(charset));
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(File file) {
        // For a plain file listFiles returns null, so clearDirectory does nothing and only the
        // file itself is deleted.
        clearDirectory(file);
        file.delete();
    }

    /** Deletes everything inside the directory and keeps the directory. */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
    }
}
