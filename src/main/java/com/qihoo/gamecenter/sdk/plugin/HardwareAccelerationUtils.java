/*
 * Turns on hardware acceleration for a window when the platform exposes
 * WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED. The constant is looked up by reflection
 * the first time enableAcceleration calls initFlag. The result is kept in static state shared by
 * all later calls, so the lookup runs at most once per process. Any failure is logged and leaves
 * acceleration unsupported, and then enableAcceleration does nothing and returns false.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HardwareAccelerationUtils {
  private static boolean fieldLookupDone = false;
  public static int hardwareAcceleratedFlag = 0;
  private static Field hardwareAcceleratedField = null;
  public static boolean initAttempted = false;
  private static boolean methodLookupAttempted = false;
  private static boolean classLookupDone = false;
  private static Class layoutParamsClass = null;
  public static boolean flagSupported = false;
  private static boolean methodLookupDone = false;
  private static Method setFlagsMethod = null;
  private static Method enableMethod = null;

  // resolves WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED once by reflection
  private static synchronized boolean initFlag() {
    boolean supported = false;
    // initAttempted is set before any lookup, so a failed lookup is never retried. Later calls go
    // straight to returning the cached flagSupported, and synchronized keeps two threads from
    // racing the first attempt.
    if (!initAttempted) {
      initAttempted = true;

      Class paramsClass;
      try
      {
        paramsClass = Class.forName("android.view.WindowManager$LayoutParams");
      } catch (ClassNotFoundException e) {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
        paramsClass = null;
      } catch (Throwable e) {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
        paramsClass = null;
      }
      if (paramsClass == null) {
        return supported;
      }

      Field flagField;
      try
      {
        flagField = paramsClass.getField("FLAG_HARDWARE_ACCELERATED");
      }
      catch (SecurityException e)
      {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
        flagField = null;
      }
      catch (NoSuchFieldException e) {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
        flagField = null;
      }
      catch (Throwable e) {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
        flagField = null;
      }

      if (flagField == null)
      {
        return supported;
      }
      try
      {
        // The field is static, so it is read with a null instance. flagSupported becomes true only
        // after the value was read without error.
        hardwareAcceleratedFlag = flagField.getInt(null);
        flagSupported = true;
      }
      catch (IllegalArgumentException e) {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
      }
      catch (IllegalAccessException e) {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
      }
      catch (Throwable e) {
        Logger.error("Launcher.HardwareAccelerationUtils", "exception", e);
      }
    }
    supported = flagSupported;
    return supported;
  }

  public static boolean enableAcceleration(Window window) {
    boolean enabled = false;
    if ((window != null) && (initFlag())) {
      // Passing the flag as both value and mask sets only that bit and leaves the window's other
      // flags as they were.
      window.setFlags(hardwareAcceleratedFlag, hardwareAcceleratedFlag);
      enabled = true;
    }
    return enabled;
  }
}
