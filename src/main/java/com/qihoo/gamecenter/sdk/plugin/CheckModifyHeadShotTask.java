/*
 * Fetches the same user-info response as CheckBindStateTask in the background and refreshes only
 * the stored headshot flag from it. It then always moves the layer to state 8, which reads that
 * flag to build the result.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckModifyHeadShotTask extends AsyncTask {
	final BindPhoneNumberLayer layer;

	CheckModifyHeadShotTask(BindPhoneNumberLayer paramBindPhoneNumberLayer) {
		this.layer = paramBindPhoneNumberLayer;
	}

	@Override
	protected final Object doInBackground(
			Object[] paramArrayOfVoid) {
		String str1 = "";
		String sdkUser = PrefsStore.getCurrentUser(layer.mContainer);
		if (TextUtils.isEmpty(sdkUser)) {
			str1 = ViewUtils.buildErrorResult(4001, "sdk user is not login");
		} else {
			Activity activity = layer.mContainer;
			String str3 = ProfileUtils.buildUserInfoUrl(sdkUser, "q");
			HttpImageAgentImpl localHttpImageAgent = HttpImageAgentImpl
					.getInstance(layer.mContainer, ViewUtils.getServerUrl());
			str1 = localHttpImageAgent.get(str3);
		}
		return str1;
	}

	@Override
	protected final void onPostExecute(Object object) {
		String result = (String) object;
		AppLog.debug("BindPhoneNumberLayer", "checkModifyHeadShotState result is"
				+ result);
		// An empty response, a non-zero errno, missing data or bad JSON all leave the saved flag
		// as it was, and state 8 is entered either way.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int errno = jsonObject.getInt("errno");
				AppLog.debug("BindPhoneNumberLayer", "result  is " + result);
				AppLog.debug("BindPhoneNumberLayer", "errno  is " + errno);
				if(errno == 0){
					JSONObject data=jsonObject.getJSONObject("data");
					if(data != null){
						// head_flag "0" saves true; anything else saves false.
						if(data.optString("head_flag", "").equals("0")){
							ProfileUtils.saveHeadshotFlag(layer.mContainer, CookieUtils2.getCachedQid(), true);
						}else{
							ProfileUtils.saveHeadshotFlag(layer.mContainer, CookieUtils2.getCachedQid(), false);
						}
					}

				}
			} catch (JSONException e) {
			}
		}
		layer.changeTo(8, null);
	}
}
