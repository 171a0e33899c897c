/*
 * Receives the final LoginResult of a Weibo bind attempt, which may be null.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface BindResultCallback2 {
	public void onBindResult(LoginResult result);
}
