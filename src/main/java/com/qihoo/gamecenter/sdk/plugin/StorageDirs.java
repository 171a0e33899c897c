/*
 * Standard storage folder names kept as reassignable statics, plus a check that the external
 * storage state is mounted.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Environment;

public final class StorageDirs {
  public static String musicDir = "Music";
  public static String picturesDir = "Pictures";
  public static String ebookDir = "ebook";
  public static String moviesDir = "Movies";
  public static String dcimDir = "DCIM";

  public static boolean isExternalStorageMounted() { return "mounted".equals(Environment.getExternalStorageState()); }
}
