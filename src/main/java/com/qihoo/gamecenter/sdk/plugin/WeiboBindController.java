/*
 * Holds the shared state for weibo binding, read by BindUserByWeiboTokenTask and
 * BindTokenResultPoster. It keeps an HTTP agent, session, intent, bind key, callback, and a
 * Handler bound to the looper of the constructing thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

// 微博绑定处理类
public final class WeiboBindController {

	private Context context;
	HttpApi dispatcher;
	WeiboUserInfo session;
	String phone;
	Intent intent;
	String bindKey;
	WeiboBindCallback callback;
	Handler handler = new Handler();

	public WeiboBindController(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
		this.dispatcher = HttpImageAgentImpl.getInstance(this.context,
				ViewUtils.getHttpConfig());
	}
}
