/*
 * Wraps PackageManager.getPackageInfo so that a missing package gives null and no exception. Each
 * helper asks only for the flags its field needs and then unpacks that single field.
 */
package io.ralnetro.android.internal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads a package's information; each call gives null when the package is unknown.
 */
final class PackageInfoUtil {
  private static PackageInfo get(PackageManager pm, String pkg, int flags) {
    try {
      return pm.getPackageInfo(pkg, flags);
    } catch (PackageManager.NameNotFoundException e) {
      // NameNotFoundException is the only exception caught, so any other failure still reaches the
      // caller.
      return null;
    }
  }

  static Signature[] getSignatures(PackageManager pm, String pkg) {
    PackageInfo info = get(pm, pkg, PackageManager.GET_SIGNATURES);
    return info != null ? info.signatures : null;
  }

  static String getVersionName(PackageManager pm, String pkg) {
    PackageInfo info = get(pm, pkg, 0);
    return info != null ? info.versionName : null;
  }

  static Integer getRevision(PackageManager pm, String pkg) {
    PackageInfo info = get(pm, pkg, 0);
    // versionCode is boxed into an Integer here, so that the unknown-package case can return null.
    return info != null ? info.versionCode : null;
  }
}
