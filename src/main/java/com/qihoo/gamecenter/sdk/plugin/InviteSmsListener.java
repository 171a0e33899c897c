/*
 * Receives the raw invite-text reply; InviteFriendsControl implements it.
 */
package com.qihoo.gamecenter.sdk.plugin;

//微博InviteSms结果回调
public interface InviteSmsListener {
	public void onSmsResult(String result);
}
