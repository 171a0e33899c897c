/*
 * Calls the remote account service synchronously with the package name, app key, the config's user
 * name, login and account types and the SDK version, and turns the outcome into the task's result
 * string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

/**
 * Logs in through the bound account service: it answers the login JSON (errno and the user's
 * fields) in its second output slot.
 */
final class LoginByServiceTask extends PluginTask {
	private final LoginConfig config;
	private final IRemoteService service;

	LoginByServiceTask(Context context, Intent intent, LoginConfig config, IRemoteService service) {
		super(context, intent);
		this.config = config;
		this.service = service;
	}

	@Override
	protected final String computeResult() {
		// Two output slots for the service to fill; only out[1] is read.
		String[] out = new String[2];
		try {
			int errno = service.invokeServiceWithParams(context.getPackageName(), ParamEncoder.getAppKey(intent),
					config.getUserName(), config.getLoginType(), config.getAccountType(),
					ParamEncoder.getInsdkVersion(intent), out);
			Logger.debug("AccountAgent", "AccountService.login errno=" + errno);
			// Success returns the service's JSON; a non-zero errno becomes a minimal reply, so
			// errno 5 gives {"errno":5}.
			return errno == 0 ? out[1] : "{\"errno\":" + errno + "}";
		} catch (Exception e) {
			// Any exception, including one from a dead remote binder, makes the task's result
			// null.
			Logger.error("AccountAgent", "AccountService.login failed", e);
			return null;
		}
	}
}
