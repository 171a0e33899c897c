/*
 * Tells whether a file holds a decodable image by reading only its header dimensions, so no pixel
 * memory is allocated.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.BitmapFactory;

/** Whether a file decodes as an image (its bounds can be read). */
public final class ImageFileChecker {
    public static boolean isValidImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that fails to decode reports no positive size, so it counts as invalid.
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
