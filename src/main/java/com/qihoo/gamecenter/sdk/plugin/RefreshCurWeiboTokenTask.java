/*
 * Starts a Weibo token replacement request on a new thread. The handler, bound to the calling
 * thread, delivers the response when a callback is given.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class RefreshCurWeiboTokenTask {
	Handler handler = new Handler();
	RefreshTokenCallback callback;
	
	public void refresh(Context context, Intent intent, WeiboUserInfo info, 
			RefreshTokenCallback callback) {
		this.callback = callback;
		new Thread(new RefreshTokenRunnable(this,context, intent, info)).start();
	}
}
