/*
 * Saves the Q/T cookie string, split at semicolons, into the cookie store before posting, so the
 * user-info post that follows runs with it; the reply text is the task's result.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * Login type 4: logs in with the stored Q/T cookie of a phone account by reading the user's info
 * with it.
 */
final class LoginByQTTask extends PluginTask {
	private final String qt;

	LoginByQTTask(Context context, Intent intent, String qt) {
		super(context, intent);
		this.qt = qt;
	}

	@Override
	protected final String computeResult() {
		CookieUtils2.saveCookieBySeparator(qt, ";");
		return httpApi.postFormWithRetry(null, LoginUtils2.buildUserInfoUrl(ParamEncoder.getInsdkVersion(intent)), 1);
	}
}
