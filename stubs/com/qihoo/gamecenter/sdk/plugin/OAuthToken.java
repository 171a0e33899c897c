package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

/**
 * Stand-in for the microblog sign-in SDK's access token: the token and when it expires.
 */
public class OAuthToken {
	final String token;
	public long expiresTime;

	public OAuthToken(String token, String expiresIn) {
		this.token = token;
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		} catch (NumberFormatException e) {
			expiresTime = 0L;
		}
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}
}
