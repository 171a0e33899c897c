/*
 * Receives a user-info update outcome as JSON text, along with the profile used.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface ModifyUserInfoCallback {
	public void onModifyResult(String result, WeiboUserInfo weiboInfo);
}
