/*
 * Blocks on a form POST that asks Weibo's token-info endpoint about the stored access token.
 * Whatever the outcome, it then posts a WeiboTokenResultTask with the verdict to the manager's
 * handler.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 
 * 微博访问令牌验证任务。
 */
public final class WeiboTokenCheckTask implements Runnable {

	final BindAccountInfo account;

	final LoginInputDialog dialog;

	final WeiboLoginManager controller;

	public WeiboTokenCheckTask(WeiboLoginManager weibologinmanager,
			BindAccountInfo accountInfo, LoginInputDialog loginInputDialog) {
		controller = weibologinmanager;
		account = accountInfo;
		dialog = loginInputDialog;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		String url = "https://api.weibo.com/oauth2/get_token_info";
		AppLog.debug("Plugin.weibo.WeiboAutoLogin", (new StringBuilder(
				"check url: ")).append(url).toString());
		ArrayList params = new ArrayList();
		params.add(new WeiboRequestParam(controller, "access_token",
				account.weiboInfo.accessToken));
		String result = HttpImageAgentImpl
				.getInstance(
						controller.context, ViewUtils
								.getUserAgent()).postForm(params, url);
		AppLog.debug("Plugin.weibo.WeiboAutoLogin", "check res: "
				+ result);
		boolean flag = false;
		// A null or non-JSON response, a missing expire_in or a non-numeric value all end in the
		// catch and leave flag false.
		try
		{
			JSONObject jObject = new JSONObject(result);
			String s = jObject.getString("expire_in");
			// The token passes only when more than 86400 remains. For example, 90000 passes and
			// replaces the stored expire; 3600 fails and leaves it unchanged.
			if (Integer.parseInt(s) > 86400)
			{
				flag = true;
				account.weiboInfo.expire = s;
			}
		} catch (Exception e)
		{
			AppLog.error("Plugin.weibo.WeiboAutoLogin", "checkWeiboToken Exception!",e);
		}
		WeiboTokenResultTask task = new WeiboTokenResultTask(controller,
				flag, account, dialog);
		// The result step is posted in every case, including after a failed check.
		controller.handler.post(task);
	}
}
