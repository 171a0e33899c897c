/*
 * Checks a login response on the handler thread. When error_code and content.errno are both 0, it
 * starts a token refresh; then it passes the raw response on.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

final class LoginResultRunnable implements Runnable {
	
	final LoginByWeiboTokenTask task;
	final String result;

	LoginResultRunnable(LoginByWeiboTokenTask task, String result) {
		super();
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.optInt("error_code", -1);
			if (code == 0) {
				JSONObject jo = obj.getJSONObject("content");
				int errno = jo.optInt("errno", -1);
				// The refresh is given a null callback, so its response is never posted back.
				if (errno == 0)
					new RefreshCurWeiboTokenTask().refresh(
							task.context, task.intent, task.info,null);
			}
		} catch (Exception exp) {
		}
		// Reached even when parsing fails, so the unparsed response still reaches the callback,
		// even when it is null.
		task.loginCallback.onResult(result);
	}
}
