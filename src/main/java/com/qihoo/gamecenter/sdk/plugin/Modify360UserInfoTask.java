/*
 * Entry point for updating the 360 username and nickname from a Weibo profile. It stores the
 * profile and callback, then runs ModifyUserInfoRunnable on a new thread, whose results come back
 * through this task's handler.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class Modify360UserInfoTask {
	Context context;
	Intent intent;
	/**
	 * Bound to the Looper of the constructing thread, so results and the callback run on that
	 * thread.
	 */
	Handler handler = new Handler();
	RequestSender httpClient;
	WeiboUserInfo info;
	ModifyUserInfoCallback callback;

	public Modify360UserInfoTask(Context aContext, Intent aIntent) {
		context = aContext;
		intent = aIntent;
		httpClient = HttpClientFactory.getInstance(context,SdkSession.getSessionId());
	}

	public void modifyUserInfo(WeiboUserInfo info,
			boolean usernameNeedModify,
			boolean nicknameNeedModify,
			String userId, 
			ModifyUserInfoCallback callback) {
		this.info = info;
		this.callback = callback;
		
		new Thread(new ModifyUserInfoRunnable(this, userId, 
				usernameNeedModify, nicknameNeedModify)).start();
	}
}
