/*
 * Pass-through to Md5Utils.md5, with no special case for empty input.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Lower-case hex MD5 (Md5Utils).
 */
public final class HashUtil {
    public static String hash(String text) { return Md5Utils.md5(text); }
}
