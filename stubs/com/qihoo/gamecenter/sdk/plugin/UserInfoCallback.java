package com.qihoo.gamecenter.sdk.plugin;

/**
 * Stand-in for the microblog sign-in SDK's request listener: the user's info as JSON, or failure.
 */
public interface UserInfoCallback {
	void onFetched(String userInfo);

	void onFetchFailed();
}
