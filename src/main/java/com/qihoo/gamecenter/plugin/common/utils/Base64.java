/*
 * Forwards decode and encodeToString straight to android.util.Base64 with the caller's flags,
 * adding no behaviour.
 */
package com.qihoo.gamecenter.plugin.common.utils;

/**
 * Base64 with android.util.Base64's flags.
 */
public final class Base64 {
    public static byte[] decode(String str, int flags) { return android.util.Base64.decode(str, flags); }

    public static String encodeToString(byte[] input, int flags) { return android.util.Base64.encodeToString(input, flags); }
}
