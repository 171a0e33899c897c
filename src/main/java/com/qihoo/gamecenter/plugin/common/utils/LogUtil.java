/*
 * Wraps android.util.Log behind per-level static switches, so each level can be silenced by one
 * flag. Debug tags get the "SDK_COMMON_" prefix, while the other levels pass the tag through
 * unchanged. An optional file sink appends timestamped lines to trace.txt on external storage; it
 * opens the stream lazily and drops it after any write failure so a later call retries. With every
 * switch false as set here, each method returns without output.
 */
package com.qihoo.gamecenter.plugin.common.utils;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于Log输出
 * 
 */
public class LogUtil {

	private static final String TAG_PREFIX = "SDK_COMMON_";

	private static boolean DBG_V = false;
	private static boolean DBG_D = false;
	private static boolean DBG_I = false;
	private static boolean DBG_W = false;
	private static boolean DBG_E = false;
	private static boolean DBG_F = false;// write log to file

	/**
	 * Fixed from DBG_D when the class initializes, so callers can test it before building costly
	 * log messages.
	 */
	public static final boolean DBG = DBG_D;

	/**
	 * Maps a Log level constant to its one-letter label for file lines; only the constructor fills
	 * it.
	 */
	private static SparseArray<String> sDBGLevels = null;
	private static FileOutputStream sDBGOutputStream = null;

	private LogUtil() {
		if (DBG_F) {
			sDBGLevels = new SparseArray<String>();
			sDBGLevels.put(Log.VERBOSE, "V");
			sDBGLevels.put(Log.DEBUG, "D");
			sDBGLevels.put(Log.INFO, "I");
			sDBGLevels.put(Log.WARN, "W");
			sDBGLevels.put(Log.ERROR, "E");
			initDBGOutputStream();
		}
	}

	public static void d(String tag, String msg) {
		if (DBG_D) {
			Log.d(TAG_PREFIX + tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (DBG_D) {
			Log.d(TAG_PREFIX + tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (DBG_E) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (DBG_E) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Both f overloads and toFile lock the class, so lines written from different threads never
	 * interleave within the file.
	 */
	public static synchronized void f(int logLevel, String tag, String msg) {
		if (DBG_F) {
			toFile(logLevel, tag, msg);
		}
	}

	public static synchronized void f(String tag, String msg) {
		if (DBG_F) {
			toFile(Log.DEBUG, tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (DBG_I) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (DBG_I) {
			Log.i(tag, msg, tr);
		}
	}

	private static void initDBGOutputStream() {
		// When external storage is not mounted the stream stays null, and toFile writes nothing
		// but tries to open it again on its next call.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File targetFile = new File(Environment
					.getExternalStorageDirectory(), "trace.txt");
			try {
				// Append mode keeps earlier traces across process restarts.
				sDBGOutputStream = new FileOutputStream(targetFile, true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private synchronized static void toFile(int logLevel, String tag, String msg) {
		if (sDBGOutputStream == null) {
			initDBGOutputStream();
		}
		if (sDBGOutputStream != null) {
			try {
				Time t = new Time();
				t.setToNow();
				// Produces lines like "<RFC 2445 local timestamp> D/tag msg" ending in CRLF.
				String line = t.format2445()
						+ " "
						+ sDBGLevels.get(logLevel)
						+ "/" + tag + " " + msg + "\r\n";
				sDBGOutputStream.write(line.getBytes("UTF-8"));
				// Flushing after each line means the file holds everything logged up to a crash.
				sDBGOutputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					sDBGOutputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// After any failure the stream is closed and cleared, so the next toFile call
				// reopens the file.
				sDBGOutputStream = null;
			}
		}
	}

	public static void v(String tag, String msg) {
		if (DBG_V) {
			Log.v(tag, msg);
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (DBG_V) {
			Log.v(tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (DBG_W) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (DBG_W) {
			Log.w(tag, msg, tr);
		}
	}

	public static void w(String tag, Throwable tr) {
		if (DBG_W) {
			Log.w(tag, tr);
		}
	}
}
