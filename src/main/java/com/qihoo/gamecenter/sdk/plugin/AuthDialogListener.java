/*
 * Turns the result of the authorization dialog into one AuthCallback notification. On completion
 * it copies the token and expiry from the result bundle and publishes them as the static
 * tokenInfo. If that token is valid, it hands off to a UserInfoFetcher whose listener gets this
 * instance. Cancel, error, exception and an invalid token each report null to the callback
 * instead.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.Bundle;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 认证对话框监听器。
 */
public final class AuthDialogListener implements AuthListener {

	private AuthCallback listener;

	WeiboUserInfo userInfo = new WeiboUserInfo();

	private String appId;

	/**
	 * Static, so it holds the last token built by any instance and can be read without a reference
	 * to the listener.
	 */
	public static OAuthToken tokenInfo;

	private Context context;

	/**
	 * Instantiates a new auth dialog listener.
	 *
	 * @param mContext the context
	 * @param appid the app id
	 * @param l the callback
	 */
	public AuthDialogListener(Context mContext, String appid, AuthCallback l) {
		context = mContext;
		listener = l;
		appId = appid;
	}

	@Override
	public final void onCancel() {
		notifyListener(null);
	}

	@Override
	public final void onComplete(Bundle bundle) {
		userInfo.accessToken = bundle.getString("access_token");
		userInfo.expire = bundle.getString("expires_in");
		// Only the token and expiry come from the bundle; the identity fields are reset to empty
		// strings here.
		userInfo.email = "";
		userInfo.uid = "";
		userInfo.uname = "";
		userInfo.screenName = "";
		userInfo.rawInfo = "";

		tokenInfo = new OAuthToken(userInfo.accessToken,
				userInfo.expire);
		if (tokenInfo.isValid())
		{
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			String expires = sdf.format(new Date(
					tokenInfo.expiresTime));
			LogUtil.d(
					"AuthDialogListener",
					"认证成功: \r\n access_token: ***"
							+ "\r\nexpires_in: "
							+ userInfo.expire
							+ "\r\n有效期："
							+ expires);

			UserInfoFetcher userInfoFetcher = new UserInfoFetcher(tokenInfo);
			userInfoFetcher
					.fetch(new UserInfoFetchListener(this));
		} else
		{
			notifyListener(null);
		}
	}

	/**
	 * Notify listener.
	 *
	 * @param userInfo the user info
	 */
	final void notifyListener(WeiboUserInfo userInfo) {
		// When no callback was given, every notification does nothing.
		if (listener != null)
			listener.onAuthComplete(userInfo);
	}

	@Override
	public final void onException(AuthFailure authFailure) {
		notifyListener(null);
	}

	@Override
	public final void onError(AuthError authError) {
		notifyListener(null);
	}
}
