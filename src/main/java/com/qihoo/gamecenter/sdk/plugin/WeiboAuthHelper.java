/*
 * On the first authorize call it builds the app config, the web auth dialog and the dialog
 * listener, then reuses them. Activity results are forwarded to the dialog. The listener is
 * created only once, so later calls keep the first AuthCallback and ignore the one passed in.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * 
 * 微博认证管理器。
 */
public final class WeiboAuthHelper {

	private AppConfig appInfo;

	private AuthDialogListener listener;

	private WebAuthDialog authHandler;

	private Activity activity;

	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (authHandler != null)
		{
			authHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	public final void authorize(Activity activity2, AuthCallback listener) {
		// A null activity makes authorize do nothing.
		if (activity2 != null)
		{
			activity = activity2;

			if (appInfo == null)
			{
				appInfo = AppConfig.getInstance(
						"YOUR_WEIBO_APP_KEY", "http://www.example/redirect/");
			}
			if (authHandler == null)
			{
				authHandler = new WebAuthDialog(activity, appInfo);
			}
			if (this.listener == null)
			{
				this.listener = new AuthDialogListener(
						activity, "YOUR_WEIBO_APP_KEY", listener);
			}
			authHandler.authorize(this.listener);
		}
	}

}
