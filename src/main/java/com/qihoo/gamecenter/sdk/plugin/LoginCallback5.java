package com.qihoo.gamecenter.sdk.plugin;

/**
 * 
 * 登陆回调接口。
 */
public interface LoginCallback5 {

	/**
	 * On login complete.
	 *
	 * @param acct the acct
	 */
	void onLoginComplete(WeiboUserInfo acct);
}
