/*
 * Parses the fetched JSON into the owner's WeiboUserInfo and reports it, or reports null on a
 * failed fetch or bad reply.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

/**
 * Fills the authorised weibo user's fields from the user's info and hands them on.
 */
final class UserInfoFetchListener implements UserInfoCallback {
	final AuthDialogListener owner;

	UserInfoFetchListener(AuthDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onFetched(String userInfo) {
		try {
			JSONObject json = new JSONObject(userInfo);
			WeiboUserInfo info = owner.userInfo;
			// Prefers the string id idstr and falls back to id; with both absent uid becomes an
			// empty string.
			info.uid = json.optString("idstr", json.optString("id"));
			info.uname = json.optString("name");
			info.screenName = json.optString("screen_name");
			info.email = json.optString("email");
			info.rawInfo = userInfo;
			owner.notifyListener(info);
		} catch (Exception e) {
			// A reply that is not a JSON object is reported as null, the same as a failed fetch.
			owner.notifyListener(null);
		}
	}

	@Override
	public final void onFetchFailed() {
		owner.notifyListener(null);
	}
}
