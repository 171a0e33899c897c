package com.qihoo.gamecenter.sdk.plugin;

/**
 * Stand-in for the microblog sign-in SDK's call that reads the authorised user's info.
 */
public class UserInfoFetcher {
	private final OAuthToken token;

	public UserInfoFetcher(OAuthToken token) {
		this.token = token;
	}

	public void fetch(UserInfoCallback callback) {
		WeiboApi.showUser(token, null, callback);
	}
}
