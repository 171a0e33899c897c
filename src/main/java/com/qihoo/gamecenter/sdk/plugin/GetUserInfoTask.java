/*
 * Fetches the current user's account info off the main thread and returns the response text to a
 * dispatcher callback. doInBackground reads the logged-in account through the owning plugin's
 * context, builds a signed user-info URL with head type "q" and performs a GET. onPostExecute
 * checks that the reply parses as JSON with an errno and forwards it, or substitutes a 400 error
 * response.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class GetUserInfoTask extends AsyncTask {
	final GetUserInfoPlugin owner;
	final IDispatcherCallback callback;

	GetUserInfoTask(GetUserInfoPlugin plugin, IDispatcherCallback callback) {
		owner = plugin;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String result = null;
		String account = PrefsStore.getCurrentUser(owner.context);
		// With no stored account no request is made, and the 4001 error string goes straight to
		// onPostExecute.
		if (TextUtils.isEmpty(account)) {
			result = SdkSession.buildErrorResponse(4001,
					"sdk user is not login");
		} else {
			String url = ProfileUtils.buildUserInfoUrl(account, "q");
			HttpImageAgentImpl imageAgent = HttpImageAgentImpl.getInstance(
					owner.context, SdkSession.getSessionToken());
			result = imageAgent.get(url);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object data) {
		String result = (String) data;
		AppLog.debug("Plugin.Profile.GetUserInfoTask",
				"GetUserInfoTask result is" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject resultData = new JSONObject(result);
				// getInt throws JSONException when errno is missing or not numeric, which lands in
				// the 400 branch below.
				int status_errno = resultData.getInt("errno");
				AppLog.debug("Plugin.Profile.GetUserInfoTask", "result  is "
						+ result);
				AppLog.debug("Plugin.Profile.GetUserInfoTask", "errno  is "
						+ status_errno);
				switch (status_errno) {
				// For errno 0 the nickname and head_pic fields are only logged; the callback still
				// receives the unmodified server text, and any other errno is passed through the
				// same way.
				case 0:
					JSONObject byeByeUI = resultData.getJSONObject("data");
					if (byeByeUI != null) {
						final String nickname = byeByeUI.optString("nickname",
								null);
						final String head_pic = byeByeUI.optString("head_pic",
								null);
						AppLog.debug("Plugin.Profile.GetUserInfoTask",
								"GetUserInfoTask nickname  is " + nickname);
						AppLog.debug("Plugin.Profile.GetUserInfoTask",
								"GetUserInfoTask head_pic  is " + head_pic);
					}
					break;
				default:
					break;
				}

			} catch (JSONException e) {
				result = SdkSession.buildErrorResponse(
						400,
						"http request exception");
			}
		} else {
			// A null or empty response is reported as error 400.
			result = SdkSession.buildErrorResponse(
					400,
					"http request exception");
		}
		// AsyncTask calls onPostExecute on the main thread, so the callback runs there.
		callback.onFinished(result);
	}
}
