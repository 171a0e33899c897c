/*
 * Starts background requests for a host activity and intent. startRequest runs a LogoutTask, and
 * addTask picks a login task type, keeps the task in the list and starts it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class PluginLayer {
	protected ArrayList tasks = new ArrayList(1);
	public IRemoteService taskListener;
	Activity activity;
	Intent intent;

	public PluginLayer(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public final void startRequest(PayResultCallback callback, String token) {
		new LogoutTask(this, token, callback).start();
	}

	public final void addTask(ResultCallback4 params, LoginConfig config, boolean flag) {
		LoginRequest task = null;
		// TimedTask is chosen only when a taskListener is set, flag is false and the login type is
		// not 4.
		if (taskListener == null || flag || config.getLoginType() == 4)
			task = new WeiboLoginTask(this, config, params);
		else
			task =  new TimedTask(this, config, params);

		tasks.add(task);
		task.start();
	}
}
