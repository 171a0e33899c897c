/*
 * State for one register-and-bind request. The caller fills in info and callback, then runs
 * RegAndBindRunnable, whose response returns on the thread that built this task.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class RegAndBindWeiboTask {
	private Context context;
	Intent intent;
	WeiboUserInfo info;
	Handler handler = new Handler();
	RequestSender httpClient;
	RegAndBindCallback callback;

	public RegAndBindWeiboTask(Context aContext,Intent aIntent) {
		context = aContext;
		intent = aIntent;
		httpClient = HttpClientFactory.getInstance(context, SdkSession.getSessionId());
	}
}
