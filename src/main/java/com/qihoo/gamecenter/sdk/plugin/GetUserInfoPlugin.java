/*
 * Starts a user-profile lookup: dispatch ignores its activity, request code and intent, logs the
 * start and runs a GetUserInfoTask, which later hands the outcome to the callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public final class GetUserInfoPlugin implements PluginDispatcher {
	/**
	 * Read by GetUserInfoTask to find the logged-in account and to obtain the HTTP agent.
	 */
	Context context;

	public GetUserInfoPlugin(Context context) {
		this.context = context;
	}

	@Override
	public final void dispatch(Context activity, int requestCode,
			Intent intent, IDispatcherCallback callback) {
		AppLog.debug("Plugin.Profile.GetUserInfoTask", "begin GetUserInfoTask... ");
		
		GetUserInfoTask task = new GetUserInfoTask(this, callback);
		task.execute(new Void[0]);
	}
}
