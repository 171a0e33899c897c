package com.qihoo.gamecenter.sdk.plugin;

/**
 * Stand-in for the microblog sign-in SDK's users API: reads a user's info with a stored token.
 */
public class TokenValidator {
	private final OAuthToken token;

	public TokenValidator(OAuthToken token) {
		this.token = token;
	}

	public void requestUserInfo(long uid, UserInfoCallback callback) {
		WeiboApi.showUser(token, String.valueOf(uid), callback);
	}
}
