/*
 * Static file helpers: a null-safe check that a path is a regular file, plus deletion of that file
 * and of its "<path>.tmp" sibling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import java.io.File;

/**
 * File steps of ImageCompressor's in-place rewrite of an image.
 */
public final class FileStorageHelper {
    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Removes the old file so the rewrite starts from an empty one. */
    public static void prepareOverwrite(String path) {
        // The delete result is not checked, so a missing file raises no error.
        new File(path).delete();
    }

    /** Removes a temporary copy left next to the file ("<path>.tmp"). */
    public static void cleanupTemp(String path) {
        new File(path + ".tmp").delete();
    }
}
