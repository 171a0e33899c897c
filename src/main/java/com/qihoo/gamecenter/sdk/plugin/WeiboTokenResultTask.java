/*
 * Acts on the verdict of the token check. With a valid token it asks TokenValidator for the user's
 * info by numeric uid and passes a WeiboUserInfoCallback. With an invalid token it reports code 12
 * to the UI callback when the network is up, or 2 when it is not.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

/**
 * 
 * 微博访问令牌结果任务。
 */
final class WeiboTokenResultTask implements Runnable {

	final BindAccountInfo account;

	final boolean tokenValid;

	final LoginInputDialog dialog;

	final WeiboLoginManager controller;

	WeiboTokenResultTask(WeiboLoginManager weibologinmanager,
			boolean isValid, BindAccountInfo info, LoginInputDialog dialog) {
		this.controller = weibologinmanager;
		tokenValid = isValid;
		account = info;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if (tokenValid)
		{
			UserInfoCallback cb = new WeiboUserInfoCallback(controller,
					account, dialog);
			OAuthToken  token = new OAuthToken(account.weiboInfo.accessToken,
					account.weiboInfo.expire);
			TokenValidator helper = new TokenValidator(token);
			helper.requestUserInfo(Long.parseLong(account.weiboInfo.uid), cb);
		} else
		{
			Context context = controller.context;
			if (ViewUtils.isNetworkAvailable(context))
			{
				controller.uiController.onResult(12, null);
			} else
			{
				controller.uiController.onResult(2, null);
			}
		}
	}

}
