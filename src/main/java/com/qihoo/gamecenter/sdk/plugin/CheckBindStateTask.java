/*
 * Asks the server on a background thread whether the current account has a bound phone, then moves
 * the layer on. doInBackground returns the raw user-info response, or a 4001 error JSON when no
 * current user is stored. onPostExecute parses that response and records the refuse-bind and
 * headshot flags. It then calls changeTo with state 2 or 7, or schedules state 6 one second later.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckBindStateTask extends AsyncTask
{
	final BindPhoneNumberLayer layer;

	CheckBindStateTask(BindPhoneNumberLayer paramBindPhoneNumberLayer) {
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
		AppLog.debug("BindPhoneNumberLayer", "checkBindState result is"
				+ result);
		boolean hasBind = false;
		// An empty or null response ends in the default 400 failure, the same as a JSON parse
		// error.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int errno = jsonObject.getInt("errno");
				AppLog.debug("BindPhoneNumberLayer", "result  is " + result);
				AppLog.debug("BindPhoneNumberLayer", "errno  is " + errno);
				// A non-zero errno is passed unchanged to state 7; this includes the 4001 that
				// doInBackground builds when nobody is logged in.
				if(errno != 0){
					layer.changeToFailedState(jsonObject.optString("errno"), jsonObject.optString("errmsg"));
					return;
				}
				// getJSONObject throws JSONException when data is missing or is not an object,
				// which leads to the 400 failure.
				JSONObject data=jsonObject.getJSONObject("data");
				if(data != null){
					JSONObject secmobile = data.optJSONObject("secmobile");
					if(secmobile != null){
						// A non-empty secmobile number means the phone is bound. Otherwise the
						// refuse-bind flag is set, so a later start from login skips this server
						// check.
						String secMobileNum = secmobile.optString("number",null);
						if(!TextUtils.isEmpty(secMobileNum)){
							hasBind = true;
						}else{
							PrefsStore.setSharedBoolean(layer.mContainer, "gamecenter_sdk_plugin_key_refuse_bind", true);
							hasBind = false;
						}
					}else{
						PrefsStore.setSharedBoolean(layer.mContainer, "gamecenter_sdk_plugin_key_refuse_bind", true);
						hasBind = false;
					}
					// head_flag "0" saves the headshot flag as true; any other value, or no value,
					// saves false.
					if(data.optString("head_flag", "").equals("0")){
						ProfileUtils.saveHeadshotFlag(layer.mContainer, CookieUtils2.getCachedQid(), true);
					}else{
						ProfileUtils.saveHeadshotFlag(layer.mContainer, CookieUtils2.getCachedQid(), false);
					}
				}


			} catch (JSONException e) {
				AppLog.debug("BindPhoneNumberLayer",
						"checkBindState exception  is " + e.getLocalizedMessage());
				layer.changeToFailedState(String.valueOf(400), "http request exception");
				return;

			}
			// An unbound account gets the phone dialog. A bound one gets state 6 with numeric 0
			// one second later, posted on the SMS dialog view so it runs on the UI thread. With
			// mIsDebug set, the phone dialog is shown instead.
			if (!hasBind) {
				layer.changeTo(2, null);
			} else if (!layer.mIsDebug) {
				layer.mVerifySMSCodeDialog.postDelayed(new ShowBindSuccessRunnable(this),1000L);
			} else {
				layer.changeTo(2, null);
			}
			AppLog.debug("BindPhoneNumberLayer", "checkBindState has bind is"
					+ hasBind);
		} else {

			layer.changeToFailedState(String.valueOf(400), "http request exception");
			return;
		}
	}
}
