/*
 * Static pass-throughs: each method calls the AccountUrls method of the same name with the same
 * arguments and returns its result, so all behaviour lives in AccountUrls.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;

/**
 * The registration helpers of AccountUrls.
 */
public final class SignatureEncoder {
    public static Editable truncateAtNonAscii(Editable editable) { return AccountUrls.truncateAtNonAscii(editable); }

    public static String randomNumber() { return AccountUrls.randomNumber(); }

    public static String urlEncode(String data) { return AccountUrls.urlEncode(data); }

    public static String digestWithSalt(String text, String salt) { return AccountUrls.digestWithSalt(text, salt); }
}
