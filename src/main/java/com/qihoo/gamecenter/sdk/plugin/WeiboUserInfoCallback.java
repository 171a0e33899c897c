/*
 * Continues auto login after the user-info fetch. On success it stores the user name if it
 * changed. After either success or failure it posts a WeiboAutoLoginTask, so a failed fetch does
 * not stop the login.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import org.json.JSONObject;

/**
 * 
 * 微博用户信息去取回调。
 */
final class WeiboUserInfoCallback implements
		UserInfoCallback {

	final BindAccountInfo account;

	final WeiboLoginManager controller;

	final LoginInputDialog dialog;

	WeiboUserInfoCallback(WeiboLoginManager weibologinmanager,
			BindAccountInfo info, LoginInputDialog dialog) {
		this.controller = weibologinmanager;
		account = info;
		this.dialog = dialog;
	}

	@Override
	public final void onFetchFailed() {
		WeiboAutoLoginTask task = new WeiboAutoLoginTask(controller,
				account, dialog);
		controller.handler.post(task);
	}

	@Override
	public final void onFetched(String userInfo) {
		
		AppLog.debug("Plugin.weibo.WeiboAutoLogin", "user info="+userInfo);
		try
		{
			JSONObject jsonObject = new JSONObject(userInfo);
			// Prefers uname and falls back to name. An empty or unchanged name causes no save, so
			// the store file is rewritten only when the name actually changes.
			String s = jsonObject.optString("uname", null);
			if (TextUtils.isEmpty(s))
				s = jsonObject.optString("name", null);
			if (!TextUtils.isEmpty(s)
					&& !s
							.equals(account.weiboInfo.uname))
			{
				account.weiboInfo.uname = s;
				WeiboAccountStore.saveAccount(account);
			}
		} catch (Exception e)
		{
			AppLog.error("Plugin.weibo.WeiboAutoLogin", "doUpdateUserInfo exception!",e);
		}
		// Runs even after a parse failure, which is only logged.
		WeiboAutoLoginTask task = new WeiboAutoLoginTask(controller,
				account, dialog);
		controller.handler.post(task);
	}
}
