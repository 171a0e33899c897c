/*
 * Holds the state the auto-login tasks share: the context, the login flow they queue work on, the
 * UI callback for result codes, and a Handler for posting follow-up steps.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 
 * 微博登录管理器。
 */
public final class WeiboLoginManager {

	public Context context;

	private Intent intent;

	public com.qihoo.gamecenter.sdk.plugin.LoginCallback3 uiController;

	PluginLayer loginFlow;

	/**
	 * Bound to the looper of the thread that constructs the manager.
	 */
	Handler handler = new Handler();

	public WeiboLoginManager(Context context,
			Intent intent, PluginLayer manager,
			LoginCallback3 dialog) {
		this.context = context;
		this.intent = intent;
		loginFlow = manager;
		uiController = dialog;
	}

}
