/*
 * Turns the text of an authorization response into a login or error notification on the
 * WeiboLoginTask it wraps. handle lets AuthTask process the input first, then reads the stored
 * content string and reports the outcome back to the agent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountLoginHandler extends AuthTask {
	
	final WeiboLoginTask loginAgent;

	AccountLoginHandler(WeiboLoginTask weiboLoginTask) {
		loginAgent = weiboLoginTask;
	}

	@Override
    public final void handle(String loginName, Context context) {
		super.handle(loginName, context);
		String ret = getContentString();
		// This stays true unless one of the two recognised response shapes is handled. Empty text,
		// unparsable JSON, a non-numeric error_code, or an object with neither key all end in
		// notifyError(null).
		boolean failed = true;
		if (!TextUtils.isEmpty(ret)) {
			
			Logger.debug("AccountAgent", "LoginReqToSdk auth result=" + ret);
			try {
				Logger.debug("AccountAgent", "auth resultJson=" + ret);
				JSONObject json = new JSONObject(ret);
				// A response with a code key counts as success: it is wrapped with errno 0
				// together with the user the agent holds in response.
				if (json.has("code")) {
					JSONObject errorJson = new JSONObject();
					errorJson.put("errno", 0);
					errorJson.put("data", json);
					errorJson.put("user", loginAgent.response);
					loginAgent.notifyLogin(errorJson);
					failed = false;
				} else if (json.has("error_code")) {
					JSONObject errorJson = new JSONObject();
					// Integer.valueOf throws NumberFormatException for a non-numeric error_code,
					// which leaves failed set.
					errorJson.put("errno", Integer.valueOf(json.getString("error_code")));
					loginAgent.notifyError(errorJson);
					failed = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (failed) {
			loginAgent.notifyError(null);
		}
	}
}
