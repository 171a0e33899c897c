/*
 * Holds a shared path helper; the class cannot be instantiated.
 */
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;

import java.io.File;

/**
 * Locations shared by the SDK parts.
 */
public final class CommonConstants {
	private CommonConstants() {
	}

	/**
	 * Base of the plugin tree in the app's internal storage, ending in a separator; callers append
	 * "<version>/res/...".
	 */
	public static String getProInternalStorageBase(Context context) {
		// For a files directory of /data/app/files this returns /data/app/files/pro/.
		return context.getFilesDir().getAbsolutePath() + File.separator + "pro" + File.separator;
	}
}
