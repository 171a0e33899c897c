/*
 * Logging helpers that write at INFO or ERROR level under one tag through Logger, plus checks that
 * report failures. require and isNotNull log only when debugEnabled is set, and require throws
 * only then; with debug off, each just returns the result of its check.
 */
package io.ralnetro.android.internal;

import android.os.Looper;
import android.util.Log;

/**
 * Handles logging.
 */
public final class Log2 {

  public static void info(String message) {
    Logger.log(Log.INFO, "5Rocks", message, (Throwable) null);
  }

  public static void info(String message, Object... args) {
    Logger.log(Log.INFO, "5Rocks", message, args);
  }

  public static void info2(String message, Object... args) {
    Logger.log(Log.INFO, "5Rocks", message, args);
  }

  public static void error(String message) {
    Logger.log(Log.ERROR, "5Rocks", message, (Throwable) null);
  }

  public static void error(String message, Object... args) {
    Logger.log(Log.ERROR, "5Rocks", message, args);
  }

  public static boolean isNotNull(Object obj, String message) {
    if (obj == null) {
      if (debugEnabled) {
        error(message);
      }
      return false;
    }
    return true;
  }

  /**
   * With debug off, the condition is returned so callers can branch on it; for example,
   * require(false, m) returns false without logging.
   */
  public static boolean require(boolean condition, String message) {
    if (debugEnabled && !condition) {
      error(message);
      throw new IllegalStateException(message);
    }
    return condition;
  }

  static boolean isMainThread() {
    return require(Looper.myLooper() == Looper.getMainLooper(), "Must be called on the main/ui thread");
  }

  /**
   * Logs an error on every call made before RalneTroCore.init has created the instance.
   */
  public static boolean isInitialized() {
    if (RalneTroCore.getInstance() != null) {
      return true;
    }

    error("Not initialized");

    return false;
  }

  /**
   * Set by RalneTroCore.setDebugMode; read by require, isNotNull and EventUploader.enqueue.
   */
  public static boolean debugEnabled = false;
}
