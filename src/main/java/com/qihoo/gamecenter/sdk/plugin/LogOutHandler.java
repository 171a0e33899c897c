/*
 * Clears the login state in a fixed order: the stored current user, the cookie store, the
 * logged-in flag and then the in-memory user, and finally reports success. It cannot report
 * failure and ignores requestCode and intent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Logs the current user out (function code 36): the history is kept, the current user, cookies
 * and cached user data are cleared, so the next login does not log in automatically.
 */
public final class LogOutHandler implements PluginDispatcher {
	private final Context context;

	public LogOutHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void dispatch(Context ctx, int requestCode, Intent intent, IDispatcherCallback callback) {
		PrefsStore.clearCurrentUser(context);
		CookieUtils2.reset();
		CookieUtils2.setLoggedIn(false);
		CurrentUser.clearAll();
		// The callback is optional; with null, the logout still happens, only silently.
		if (callback != null) {
			callback.onFinished("{\"errno\":0,\"errmsg\":\"ok\"}");
		}
	}
}
