/*
 * Single-method callback; implementers must accept a null array.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Receives a list of account names (null when none could be read).
 */
public interface StringArrayCallback {
	void onResult(String[] users);
}
