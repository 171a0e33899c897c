/*
 * Receives the raw server response of a register-and-bind request.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface RegAndBindCallback {
	public void onResult(String res);
}
