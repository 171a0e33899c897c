/*
 * Sends the Weibo token replacement request for a profile on a background thread, and posts the
 * raw response back when the owning task has a callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

final class RefreshTokenRunnable implements Runnable {

	final RefreshCurWeiboTokenTask task;
	final Context context;
	final Intent intent;
	final WeiboUserInfo info;

	RefreshTokenRunnable(RefreshCurWeiboTokenTask task,Context context, Intent intent,
			WeiboUserInfo info) {
		super();
		this.task = task;
		this.context = context;
		this.intent = intent;
		this.info = info;
	}

	@Override
	public void run() {
		
		// A client is obtained on each run with the current session id, because the task itself
		// keeps none.
		RequestSender httpClient = HttpClientFactory.getInstance(this.context,SdkSession.getSessionId());
		String url = WeiboLoginUtil.buildReplaceTokenUrl(intent, info);
		Logger.debug("Plugin.weibo.RefreshCurWeiboTokenTask", "url built"); 

		String result = httpClient.get(url);

		Logger.debug("Plugin.weibo.RefreshCurWeiboTokenTask", result); 

		// With a null callback, as LoginResultRunnable passes, the request is sent and its
		// response is dropped.
		if (task.callback != null) {
			task.handler.post(new RefreshResultRunnable(task,result));
		}
	}

}
