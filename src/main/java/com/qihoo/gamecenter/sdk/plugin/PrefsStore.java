/*
 * Typed getters and setters over two SharedPreferences stores: the app's default preferences, and
 * a private file named gamecenter_sdk_plugin_pre. Each store is fetched once and kept in a static
 * field, so the Context given on the first call decides which preferences every later call uses.
 * Every setter opens its own editor and calls commit(), which writes synchronously before
 * returning. Fixed keys back the current user, the remembered username and password, the SMS-send
 * check and the user-experience switch.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsStore {
  private static SharedPreferences defaultPrefs = null;
  private static SharedPreferences namedPrefs = null;

  private static SharedPreferences getDefaultPrefs(Context context) {
    if (defaultPrefs == null) {
      defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
    return defaultPrefs;
  }

  public static String getCurrentUser(Context context) {
    // Returns null, not an empty string, when no user is stored; clearCurrentUser removes this
    // key.
    return getDefaultPrefs(context).getString("qihoo_login_service_curruser", null);
  }

  public static String getDefaultString(Context context, String key) {
    // Missing keys read as an empty string here, whereas getSharedString returns null in the same
    // situation.
    return getDefaultPrefs(context).getString(key, "");
  }

  public static int getDefaultInt(Context context, String key) {
    return getDefaultPrefs(context).getInt(key, 0);
  }

  public static long getDefaultLong(Context context, String key) {
    return getDefaultPrefs(context).getLong(key, 0L);
  }

  public static String getMemoryPassword(Context context) {
    return getDefaultPrefs(context).getString("memory_password_key", null);
  }

  public static String getMemoryUsername(Context context) {
    return getDefaultPrefs(context).getString("memory_username_key", null);
  }

  private static SharedPreferences getSharedPrefs(Context context) {
    if (namedPrefs == null) {
      // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app's user ID.
      namedPrefs = context.getSharedPreferences("gamecenter_sdk_plugin_pre", 0);
    }
    return namedPrefs;
  }

  public static boolean getSharedBoolean(Context context, String key) {
    return getSharedPrefs(context).getBoolean(key, false);
  }

  public static float getSharedFloat(Context context, String key) {
    // -1 rather than 0 marks an absent float, so a stored zero can be told apart from a missing
    // value.
    return getSharedPrefs(context).getFloat(key, -1.0F);
  }

  public static int getSharedInt(Context context, String key) {
    return getSharedPrefs(context).getInt(key, 0);
  }

  public static long getSharedLong(Context context, String key) {
    return getSharedPrefs(context).getLong(key, 0L);
  }

  public static String getSharedString(Context context, String key) {
    return getSharedPrefs(context).getString(key, null);
  }

  public static boolean isSmsSendCheck(Context context) {
    // Defaults to true: the check stays on until setSmsSendCheck stores false.
    return getSharedPrefs(context).getBoolean("sms_send_check", true);
  }

  public static boolean isUserExperienceEnabled(Context context) {
    // Also defaults to true, and reads the default store, not the named file.
    return getDefaultPrefs(context).getBoolean("user_experience_key", true);
  }

  /**
   * All removals go into one editor and a single commit, so they land together; an empty array
   * commits no change and a null array throws NullPointerException.
   */
  public static void removeSharedKeys(Context context, String[] keys) {
    SharedPreferences.Editor editor = getSharedPrefs(context).edit();
    int i = keys.length;
    int j = 0;
    while (j < i) {
      String key = keys[j];
      editor.remove(key);
      j += 1;
    }
    editor.commit();
  }

  public static void setMemoryPassword(Context context, String value) {
    SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
    // The value is stored exactly as given; passing null makes putString act as a removal of the
    // key.
    editor.putString("memory_password_key", value);
    editor.commit();
  }

  public static void setMemoryUsername(Context context, String value) {
    SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
    editor.putString("memory_username_key", value);
    editor.commit();
  }

  public static void clearCurrentUser(Context context) {
    SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
    editor.remove("qihoo_login_service_curruser");
    editor.commit();
  }

  public static void setCurrentUser(Context context, String value) {
    SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
    // getCurrentUser reads this same key, and clearCurrentUser deletes it rather than storing an
    // empty value.
    editor.putString("qihoo_login_service_curruser", value);
    editor.commit();
  }

  public static void setDefaultFloat(Context context, String key, float value) {
    SharedPreferences.Editor editor = getSharedPrefs(context).edit();
    editor.putFloat(key, value);
    editor.commit();
  }

  public static void setDefaultInt(Context context, String key, int value) {
    SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static void setDefaultLong(Context context, String key, long value) {
    SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public static void setDefaultString(Context context, String key, String value) {
    SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static void setSharedBoolean(Context context, String key, boolean value) {
    SharedPreferences.Editor editor = getSharedPrefs(context).edit();
    editor.putBoolean(key, value);
    editor.commit();
  }

  public static void setSharedInt(Context context, String key, int value) {
    SharedPreferences.Editor editor = getSharedPrefs(context).edit();
    editor.putInt(key, value);
    editor.commit();
  }

  public static void setSharedLong(Context context, String key, long value) {
    SharedPreferences.Editor editor = getSharedPrefs(context).edit();
    editor.putLong(key, value);
    editor.commit();
  }

  public static void setSharedString(Context context, String key, String value) {
    SharedPreferences.Editor editor = getSharedPrefs(context).edit();
    editor.putString(key, value);
    editor.commit();
  }

  public static void setSmsSendCheck(Context context, boolean value) {
    // Delegates so that the flag shares setSharedBoolean's store and commit path.
    setSharedBoolean(context, "sms_send_check", value);
  }
}
