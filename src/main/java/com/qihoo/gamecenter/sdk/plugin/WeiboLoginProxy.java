/*
 * Entry point for an interactive Weibo login. startLogin stores the callback and starts
 * authorization with the proxy itself as the AuthCallback. The outcome is reposted through a
 * Handler, so LoginCallback5 runs on the thread that created the proxy. Callers must forward
 * activity results through onActivityResult.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/**
 * 
 * 微博登录代理类。
 */
public final class WeiboLoginProxy implements AuthCallback {
	
	private Activity activity;

	private WeiboAuthHelper authHelper = new WeiboAuthHelper();
	LoginCallback5 loginCallback;

	private Handler handler = new Handler();
	

	public WeiboLoginProxy(Activity activity) {
		this.activity = activity;
	}

	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		authHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onAuthComplete(WeiboUserInfo acct) {
		handler.post(new LoginNotifyTask(this, acct));
	}

	public final void startLogin(LoginCallback5 callback) {
		loginCallback = callback;
		authHelper.authorize(activity, this);
	}

	
}
