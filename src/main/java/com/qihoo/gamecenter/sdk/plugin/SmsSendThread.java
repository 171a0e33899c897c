/*
 * Requests an SMS verification code on a background thread for a PhoneBindRequest and stores the
 * raw response on that request. When checkResult is set and a result callback exists, it listens
 * for SMS during the request. On errno 0 it reads the code from the inbox and adds it to the
 * response as "smscode". It always ends by posting a CallbackRunner to the request's handler.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import org.json.JSONObject;

final class SmsSendThread extends Thread {
	final PhoneBindRequest task;
	final String requestData;
	final boolean useCache;
	final boolean checkResult;
	SmsSendThread(PhoneBindRequest paramPhoneBindRequest,
			String paramString, boolean paramBoolean1, boolean paramBoolean2) {
		this.task = paramPhoneBindRequest;
		this.requestData = paramString;
		this.useCache = paramBoolean1;
		this.checkResult = paramBoolean2;
	}

	@Override
	public final void run() {
		if (task.context == null)
			return;
		String url = LoginUtils2.buildSendSmsCodeUrl(this.requestData,
				this.useCache, task.extraParam);
		if (url == null)
			return;
		// The receiver is registered before the HTTP call so a message that arrives during the
		// request is not missed.
		if ((checkResult) && (task.resultCallback != null))
			PhoneBindRequest.registerSmsReceiver(task, task.context);
		
		HttpImageAgentImpl agent = HttpImageAgentImpl.getInstance(task.context, SdkSession.getHttpParams());
		String str = agent.get(url);
		task.response = str;
		// Without result checking, a callback or a response, the receiver is removed at once and
		// the raw response is kept.
		if ((!checkResult) || (task.resultCallback == null) || (str == null)) {
			PhoneBindRequest.unregisterSmsReceiver(task, task.context);
		} else {
			try {
				JSONObject localJSONObject = new JSONObject(str);
				int errno = localJSONObject.optInt("errno", -1);
				if (errno == 0) {
					PhoneBindRequest.readVerifyCodeFromInbox(task);
					PhoneBindRequest.unregisterSmsReceiver(task, task.context);
					if (!TextUtils.isEmpty(task.verifyCode)) {
						localJSONObject.put("smscode", task.verifyCode);
						// Reset after copying so a later request does not reuse the same code.
						task.verifyCode = "";
					}
					// Replaces the raw response with the JSON that now carries the code. If
					// parsing throws, the raw response stays in place.
					task.response = localJSONObject.toString();
				} else if (1353 == errno) {
					localJSONObject.put(
							"errmsg",
							ResourceLookup
									.getString(PluginString.serverret_smscode_wrong_toomuch_times));
				} else if (1403 == errno) {
					localJSONObject.put(
							"errmsg",
							ResourceLookup
									.getString(PluginString.serverret_sms_send_toomuch_times));
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
		// A zero delay still moves the callback onto the handler's thread instead of this worker
		// thread.
		task.handler.postDelayed(new CallbackRunner(this), 0L);
	}
}
