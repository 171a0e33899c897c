/*
 * Starts a QucGetCaptcha task with itself as the end hook and passes the task's result string to
 * the handler saved by fetchCaptcha. The last handler is kept in a static field shared by all
 * instances, so request on any instance fetches again for it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.task.QucGetCaptcha;
import com.qihoo.gamecenter.plugin.common.task.TaskTermination;

/**
 * Fetches a captcha image (passport UserIntf.getCaptcha) and hands {"sc","bitmap"} to the given
 * handler; a refresh goes to the handler of the last fetch.
 */
public final class CaptchaRequest implements TaskTermination {
	private static AuthTask lastHandler;
	private final Activity activity;
	private AuthTask handler;

	public CaptchaRequest(Activity activity, Intent intent) {
		this.activity = activity;
	}

	public final void fetchCaptcha(AuthTask handler) {
		this.handler = handler;
		lastHandler = handler;
		new QucGetCaptcha(activity).execute(this, new String[0]);
	}

	/** Fetches a new image in place of the one whose key is given. */
	public final void request(String oldCaptchaKey) {
		// Before any fetch, nothing happens.
		if (lastHandler != null) {
			fetchCaptcha(lastHandler);
		}
	}

	@Override
	public final void callBack(String result, Context context) {
		handler.handle(result, context);
	}
}
