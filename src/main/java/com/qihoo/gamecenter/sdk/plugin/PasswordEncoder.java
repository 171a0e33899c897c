/*
 * A single pass-through to Md5Utils.md5 with no salt or other processing added.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Lower-case hex MD5 (Md5Utils) of signatures, device ids and cache keys.
 */
public final class PasswordEncoder {
    public static String encode(String text) { return Md5Utils.md5(text); }
}
