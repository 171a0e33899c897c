/*
 * Receives the result of a Weibo authorization; a null user info means it failed.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 微博认证回调接口。
 */
public interface AuthCallback {
	void onAuthComplete(WeiboUserInfo accountInfo);
}
