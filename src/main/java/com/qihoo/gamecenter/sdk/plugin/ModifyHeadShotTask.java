/*
 * Uploads a local image as the user's head shot off the main thread and reports a JSON result to a
 * dispatcher callback. doInBackground validates the file path from the intent and posts the file
 * to a signed head-shot URL. onPostExecute turns the server's errno into a localized message. It
 * then builds either a success object carrying the new avatar URL or an error response.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyHeadShotTask extends AsyncTask {
	final ModifyHeadShotPlugin owner;
	final Intent intent;
	final IDispatcherCallback callback;

	ModifyHeadShotTask(ModifyHeadShotPlugin plugin, Intent intent,
			IDispatcherCallback callback) {
		owner = plugin;
		this.intent = intent;
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		String result = null;
		String filePath = intent.getStringExtra("head_shot");
		int errorCode = 0;
		// An empty path and a path that does not exist both map to 5030, and no request is sent.
		if (TextUtils.isEmpty(filePath)) {
			errorCode = 5030;
		} else if (!new File(filePath).exists()) {
			errorCode = 5030;
		}
		if (errorCode != 0) {
			result = SdkSession.buildErrorResponse(5030, "");
		} else {
			// Head type "b" is signed into the URL, and the file is sent under the form field name
			// "head_shot".
			String url = ProfileUtils.buildModifyHeadShotUrl("b");
			HttpImageAgentImpl imageAgent = HttpImageAgentImpl.getInstance(
					owner.context, SdkSession.getSessionToken());
			result = imageAgent.postForm(
					url, filePath,
					"head_shot");
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object data) {
		String result = (String) data;
		AppLog.debug("Plugin.Profile.MofifyUserHeadShotTask",
				"MofifyUserHeadShotTask result is" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject resultData = new JSONObject(result);
				// A missing or non-numeric errno throws JSONException and is reported as 400.
				int status_errno = resultData.getInt("errno");
				AppLog.debug("Plugin.Profile.MofifyUserHeadShotTask",
						"result  is " + result);
				AppLog.debug("Plugin.Profile.MofifyUserHeadShotTask",
						"errno  is " + status_errno);
				String status_errmsg = "";
				switch (status_errno) {
				case 5030:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_no_file);
					break;
				case 5031:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_size_error);
					break;
				case 5032:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_format_error);
					break;
				case 5033:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_image_file_error);
					break;
				case 5034:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_size_overflow);
					break;
				case 5035:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_upload_fail);
					break;
				case 5016:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_authentication_fail);
					break;
				case 60000:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_upload_more);
					break;
				case 0:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_success);
					break;
				// Unlisted codes reuse the upload-failure message that 5035 also uses.
				default:
					status_errmsg = StringResolver
							.getString(PluginString.profile_modify_headshot_errtip_upload_fail);
					break;
				}
				// The reply is rebuilt rather than forwarded, so only errno, errmsg and, on
				// success, avatar reach the callback.
				JSONObject retData = new JSONObject();
				retData.put("errno", status_errno);
				retData.put("errmsg", status_errmsg);

				switch (status_errno) {
				case 0:
					// The avatar URL is read from the top level of the server reply, not from a
					// data object, and defaults to an empty string.
					String avatarUrl = resultData.optString("head_shot", "");
					retData.put("avatar", avatarUrl);
					result = retData.toString();
					break;
				default:
					// Non-zero codes keep the server's errno but carry the localized message in
					// place of any server text.
					result = SdkSession.buildErrorResponse(status_errno,
							status_errmsg);
					break;

				}
			} catch (JSONException e) {
				AppLog.debug("Plugin.Profile.MofifyUserHeadShotTask",
						"MofifyUserHeadShotTask exception  is "
								+ e.getLocalizedMessage());
				result = SdkSession.buildErrorResponse(
						400,
						"http request exception");
			}
		} else {
			// A null or empty upload response is reported as 400.
			result = SdkSession.buildErrorResponse(
					400,
					"http request exception");
		}
		callback.onFinished(result);
	}
}
