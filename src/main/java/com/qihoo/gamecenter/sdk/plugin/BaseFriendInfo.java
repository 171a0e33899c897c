/*
 * Base friend record holding one cover string, which FriendInfoParser fills from the "face" field.
 */
package com.qihoo.gamecenter.sdk.plugin;

public class BaseFriendInfo {
	public String cover;
}
