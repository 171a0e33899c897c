/*
 * Wraps Android Log with a switch for each level. All switches start false, so nothing is logged
 * unless they change. Debug tags get an "SDK_PAY_" prefix, while the other levels use the tag as
 * given.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.util.Log;
import android.util.SparseArray;

import java.io.FileOutputStream;

public final class SdkLog {

	private static boolean verboseEnabled = false;
	private static boolean debugEnabled = false;
	private static boolean infoEnabled = false;
	private static boolean warnEnabled = false;
	private static boolean errorEnabled = false;
	private static boolean fatalEnabled = false;

	/**
	 * These constants copy debugEnabled once, when the class loads. Because they are final, later
	 * changes to debugEnabled do not reach them.
	 */
	public static final boolean isDebug = debugEnabled;
	public static final boolean isTrace = debugEnabled;
	private static SparseArray levelMap = null;

	private static FileOutputStream logStream = null;

	public static void reset() {
	}

	public static void debug(String tag, String msg) {

		if (debugEnabled) {
			// A tag "Net" is logged as "SDK_PAY_Net".
			Log.d("SDK_PAY_" + tag, msg);
		}
	}

	public static void debugWithThrowable(String tag, String msg, Throwable tr) {
		if (debugEnabled)
			Log.d("SDK_PAY_" + tag, msg, tr);
	}

	public static void info(String tag, String msg) {
		if (infoEnabled)
			Log.i(tag, msg);
	}

	public static void errorWithThrowable(String tag, String msg, Throwable tr) {
		if (errorEnabled)
			Log.e(tag, msg, tr);
	}

	public static void warn(String tag, String msg) {
		if (warnEnabled)
			Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (errorEnabled)
			Log.e(tag, msg);
	}
}
