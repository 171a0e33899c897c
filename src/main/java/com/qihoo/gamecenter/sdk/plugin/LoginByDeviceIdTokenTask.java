/*
 * A PluginTask whose result is the reply to one form post of the device login URL, built from the
 * config and the intent, with 1 passed as the retry argument.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * Login type 5: logs in with the token the server issued for this device.
 */
final class LoginByDeviceIdTokenTask extends PluginTask {
	private final LoginConfig config;

	LoginByDeviceIdTokenTask(Context context, Intent intent, LoginConfig config) {
		super(context, intent);
		this.config = config;
	}

	@Override
	protected final String computeResult() {
		return httpApi.postFormWithRetry(null, LoginUtils2.buildDeviceLoginUrl(config, intent), 1);
	}
}
