/*
 * Passes the text straight to Md5Utils.md5 and returns whatever string that produces.
 */
package com.qihoo.gamecenter.plugin.common;

import com.qihoo.gamecenter.sdk.plugin.Md5Utils;

/**
 * Lower-case hex MD5 (Md5Utils).
 */
public final class GarvoTorMd5Util {
    public static String md5LowerCase(String text) { return Md5Utils.md5(text); }
}
