/*
 * Static logging switchboard that forwards debug, info, warn and error calls to android.util.Log
 * and, separately, appends them to trace.txt on external storage. Every flag starts false and
 * toggleAll flips them all together, so nothing is emitted until toggleAll has been called once.
 * The file path runs from a public method to trace and then appendTrace, which share the single
 * static traceStream under the class lock.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Logger {
	private static boolean allEnabled = false;
	private static boolean debugEnabled = false;
	private static boolean infoEnabled = false;
	private static boolean warnEnabled = false;
	private static boolean errorEnabled = false;
	private static boolean fileEnabled = false;
	private static boolean reservedEnabled = false;
	/**
	 * Maps the android.util.Log priority numbers 2 to 6 to the one-letter level written in each
	 * trace line.
	 */
	private static SparseArray levelNames = null;
	private static FileOutputStream traceStream = null;

	static {
		levelNames = new SparseArray();
		levelNames.put(2, "V");
		levelNames.put(3, "D");
		levelNames.put(4, "I");
		levelNames.put(5, "W");
		levelNames.put(6, "E");
		// Opened at class load so the stream is ready, but appendTrace retries the open if this
		// fails or the card was not mounted.
		openTraceFile();
	}

	private static void openTraceFile() {
		if (!Environment.getExternalStorageState().equals("mounted"))
			return;
		File traceFile = new File(Environment.getExternalStorageDirectory(), "trace.txt");
		try {
			traceStream = new FileOutputStream(traceFile, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled)
			Log.d(tag, msg);
		if (fileEnabled)
			trace(3, tag, msg);
	}

	public static void debug(String tag, String msg, Throwable throwable) {
		if (debugEnabled)
			Log.d(tag, msg, throwable);
		if (fileEnabled)
			trace(3, tag, msg);
	}

	private static synchronized void trace(int level, String tag, String msg) {
		if (fileEnabled)
			appendTrace(level, tag, msg);
	}

	private static synchronized void appendTrace(int level, String tag, String msg) {
		if (traceStream == null)
			openTraceFile();
		if (traceStream == null)
			return;
		try {
			Time time = new Time();
			time.setToNow();
			// Each line is the local time in RFC 2445 form, the level letter, a slash, the tag and
			// the message, ended by CRLF; the Throwable overloads write only the message.
			String line = time.format2445() + " " + (String) levelNames.get(level) + "/" + tag + " " + msg + "\r\n";
			traceStream.write(line.getBytes("UTF-8"));
			traceStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				traceStream.close();
			} catch (IOException closeException) {
				closeException.printStackTrace();
			}
			// Dropping the stream after any write failure makes the next call try to reopen the
			// file.
			traceStream = null;
		}
	}

	public static void info(String tag, String msg) {
		if (infoEnabled)
			Log.i(tag, msg);
		if (fileEnabled)
			trace(4, tag, msg);
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static void toggleAll() {
		if (allEnabled) {
			allEnabled = false;
			debugEnabled = false;
			infoEnabled = false;
			warnEnabled = false;
			errorEnabled = false;
			fileEnabled = false;
			reservedEnabled = false;
		} else {
			allEnabled = true;
			debugEnabled = true;
			infoEnabled = true;
			warnEnabled = true;
			errorEnabled = true;
			fileEnabled = true;
			reservedEnabled = true;
		}
	}

	public static void error(String tag, String msg, Throwable throwable) {
		if (errorEnabled)
			Log.e(tag, msg, throwable);
		if (fileEnabled)
			trace(6, tag, msg);
	}

	public static void error(String tag, String msg) {
		if (errorEnabled)
			Log.e(tag, msg);
		if (fileEnabled)
			trace(6, tag, msg);
	}

	public static void warn(String tag, String msg) {
		if (warnEnabled)
			Log.w(tag, msg);
		if (fileEnabled)
			trace(5, tag, msg);
	}
}
