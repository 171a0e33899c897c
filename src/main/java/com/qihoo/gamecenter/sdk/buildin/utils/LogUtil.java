/*
 * Wraps android.util.Log calls and an optional plain-text trace file behind static on/off flags.
 * The debug, info, error and logError methods go straight to Log, while trace and traceDebug
 * append lines to trace.txt on external storage through writeTrace. Every flag starts false, so
 * each public method returns without output unless a flag is changed.
 */
package com.qihoo.gamecenter.sdk.buildin.utils;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogUtil
{
  private static boolean assertEnabled = false;
  private static boolean debugEnabled = false;
  private static boolean infoEnabled = false;
  private static boolean verboseEnabled = false;
  private static boolean errorEnabled = false;
  private static boolean traceEnabled = false;
  private static boolean fileLogEnabled = false;
  private static SparseArray levelNames = null;
  /**
   * Shared append stream for the trace file. Null means it is not open yet or was closed after an
   * error, and writeTrace reopens it on its next call.
   */
  private static FileOutputStream traceStream = null;

  private LogUtil()
  {
    if (traceEnabled) {
      levelNames = new SparseArray();
      levelNames.put(2, "V");
      levelNames.put(3, "D");
      levelNames.put(4, "I");
      levelNames.put(5, "W");
      levelNames.put(6, "E");
      openTraceFile();
    }
  }

  /**
   * Opens the file only when external storage reports "mounted". Append mode keeps earlier trace
   * lines, and a failure to open leaves traceStream null.
   */
  private static void openTraceFile() {
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File trace = new File(Environment.getExternalStorageDirectory(), "trace.txt");
      try {
        traceStream = new FileOutputStream(trace, true);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  private static synchronized void writeTrace(int level, String tag, String msg) {
    if (traceStream == null) {
      openTraceFile();
    }

    if (traceStream != null)
      try {
        Time time = new Time();
        time.setToNow();
        String dateStamp = time.format2445();
        // Each line is the compact RFC 2445 local time stamp, the level letter, a slash, the tag,
        // a space, the message and CRLF. For example, level 3 gives the letter "D".
        String str = dateStamp + " " + (String)levelNames.get(level) + "/" + tag + " " + msg + "\r\n";
        traceStream.write(str.getBytes("UTF-8"));
        traceStream.flush();
      } catch (Exception e) {
        // Any exception while formatting or writing lands here. The stream is then closed and
        // nulled, so the next trace call tries to open the file afresh.
        e.printStackTrace();
        try {
          traceStream.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
        traceStream = null;
      }
  }

  public static void debug(String tag, String msg)
  {
    if (debugEnabled) {
      Log.d(tag, msg);
    }
  }

  public static void error(String tag, String str, Throwable tr) {
    if (errorEnabled)
      Log.e(tag, str, tr);
  }

  public static void info(String tag, String msg)
  {
    if (infoEnabled)
      Log.i(tag, msg);
  }

  public static void logError(String tag, String msg)
  {
    if (errorEnabled)
      Log.e(tag, msg);
  }

  public static synchronized void trace(int level, String tag, String msg)
  {
    if (traceEnabled)
      writeTrace(level, tag, msg);
  }

  public static synchronized void traceDebug(String tag, String msg)
  {
    if (traceEnabled)
      writeTrace(3, tag, msg);
  }
}
