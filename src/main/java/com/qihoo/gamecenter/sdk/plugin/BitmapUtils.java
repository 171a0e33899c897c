/*
 * Decodes image files with density scaling and a single retry after running out of memory, and
 * recycles bitmaps only when they are non-null and not yet recycled.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.File;

public final class BitmapUtils {
	public static Bitmap decodeFile(String patt) {
		Bitmap bmp = null;

		// A null path or a missing file returns null without calling the decoder.
		if (patt == null || !new File(patt).exists()) {
			return null;
		}

		Logger.debug("BitmapUtils", "decodeFile patt :" + patt);
		Logger.debug("BitmapUtils", "decodeFile patt size :" + new File(patt).length());

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Treats the file as density 240 and scales it to the device density; on a 480 device, a
		// 100-pixel-wide image decodes 200 pixels wide.
		opts.inDensity = 240;
		opts.inTargetDensity = DisplayMetrics.DENSITY_DEVICE;
		try {
			bmp = BitmapFactory.decodeFile(patt, opts);
		} catch (OutOfMemoryError e) {
			try {
				SdkUtils.freeMemory();
				bmp = BitmapFactory.decodeFile(patt, opts);
			} catch (OutOfMemoryError e2) {
				SdkUtils.freeMemory();
			}
		}

		return bmp;
	}


	public static void recycleBitmap(Bitmap bmp) {
		if (bmp != null) {
			if (!bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}
}
