/*
 * Digests text with Md5Utils.md5; encode alone returns an empty string for an empty password
 * instead of hashing it.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Lower-case hex MD5 (Md5Utils) of passwords, device ids and signatures; an empty password stays empty.
 */
public final class AccountEncoder {
    public static String encode(String password) { return password.isEmpty() ? "" : Md5Utils.md5(password); }

    public static String hash(String text) { return Md5Utils.md5(text); }
}
