/*
 * Starts a user-name change: it checks the name, signals progress, remembers the name and runs
 * NameSetTask, whose results arrive on the public listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class NameSetManager {
	public NameCheckListener listener;
	Context context;
	private Intent intent;
	String userName;

	public NameSetManager(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	public final void changeUserName(String userName) {
		if (TextUtils.isEmpty(userName)) {
			throw new IllegalArgumentException("the 'userName' must not be null");
		}
		if (listener != null) {
			listener.onShowProgress();
		}
		// Stored before the task runs because NameSetTask and the suggestion lookup read it back
		// when the reply arrives.
		this.userName = userName;
		// 执行修改用户名操作
		new NameSetTask(this, context).execute(new String[]{userName});
	}
}
