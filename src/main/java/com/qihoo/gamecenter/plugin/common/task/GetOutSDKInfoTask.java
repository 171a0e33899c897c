/*
 * Answers an SDK self-check request with a fixed JSON reply. The background step builds an object
 * with error_code "0" and a content object holding the version name and code. The main-thread step
 * logs it and passes its text to the dispatcher callback.
 */
package com.qihoo.gamecenter.plugin.common.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.ModuleLayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK自检接口
 * 
 *
 */
public class GetOutSDKInfoTask implements ModuleLayer.ExecutorNoUI {

	private static final String TAG = "GetOutSDKInfoTask";

	public GetOutSDKInfoTask() {
	}

	@Override
	public void run(final Context context, int viewId, final Intent intent, final IDispatcherCallback callback) {
		LogUtil.d(TAG, "begin self check... ");

		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				JSONObject jsobj = new JSONObject();
				try {
					// error_code is stored as the string "0" while ver_code is an int, so readers
					// must parse the code as text or use optInt, which coerces it.
					jsobj.put("error_code", "0");
					JSONObject contentobj = new JSONObject();
					contentobj.put("ver_name", "0.8.4");
					contentobj.put("ver_code", 180);
					jsobj.put("content", contentobj);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return jsobj.toString();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				LogUtil.d(TAG, "self check result is " + result);
				if (null != callback) {
					callback.onFinished(result.toString());
				}

			}
		}.execute();
	}

}
