/*
 * Receives a pair of strings, a key and a value, in one call.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface StringPairCallback {

    void onStringPair(String key, String value);
}
