/*
 * Runs the base handling of the raw reply, then parses the content it exposes and either stores
 * the user object and moves the WeiboLoginTask on, or ends the login through notifyError.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 1 of a login: keeps the user object of a successful login reply and goes on to the
 * authorize step; any other reply ends the login with it.
 */
final class StartStepCallback extends AuthTask {
	final WeiboLoginTask agent;

	StartStepCallback(WeiboLoginTask agent) {
		this.agent = agent;
	}

	@Override
	public final void handle(String result, Context context) {
		// getContentString is read only after the base class has handled the raw result.
		super.handle(result, context);
		String content = getContentString();
		JSONObject json = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				json = new JSONObject(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An empty body, unparsable JSON, a missing errno (read as -1) or a nonzero errno all go
		// to notifyError; the first two pass null.
		if (json != null && json.optInt("errno", -1) == 0) {
			// response is set before startResultLogin so the next step can read it; it is null
			// when the reply has no user object.
			agent.response = json.optJSONObject("user");
			agent.startResultLogin();
		} else {
			agent.notifyError(json);
		}
	}
}
