/*
 * Receives the raw server response of a Weibo token login, or null.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface LoginCallback4 {
	public void onResult(String res);
}
