/*
 * Receives the raw response of a Weibo token refresh request.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface RefreshTokenCallback {
	public void onResult(String result);
}
