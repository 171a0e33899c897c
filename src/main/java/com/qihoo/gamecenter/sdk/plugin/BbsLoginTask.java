/*
 * Logs the user into the forum in the background and reports the result to the launcher's
 * callback. doInBackground turns a JSON object string into URL-encoded form fields and posts them
 * to the login URL, and onPostExecute parses the JSON reply on the UI thread. On success it stores
 * the executor's cookies and the user name in static BBSHelper fields, which the upload and topic
 * tasks send with their requests.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BbsLoginTask extends AsyncTask {
	/**
	 * The callback may be null, so each use checks it first.
	 */
	final LoginLauncher manager;
	private HttpExecutor httpExecutor;

	public BbsLoginTask(LoginLauncher manager, Context context) {
		this.manager = manager;
		httpExecutor = HttpExecutor.newInstance(context);
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		// 登陆BBS
		UrlEncodedFormEntity postEntity = null;
		String postData = ((String[]) objects)[0];
		JSONObject postObj = JsonUtil.toJSONObject(postData);
		if (postObj != null) {
			JSONArray keyArr = postObj.names();
			if (keyArr != null) {
				int keyCount = keyArr.length();
				if (keyCount > 0) {
					List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
					try {
						for (int k = 0; k < keyCount; k++) {
							String key = String.valueOf(keyArr.get(k));
							// Empty names and empty values are dropped, so {"user":"a","pwd":""}
							// yields only user=a, and optString turns non-string values into their
							// text.
							if (!TextUtils.isEmpty(key)) {
								String value = postObj.optString(key);
								if (!TextUtils.isEmpty(value)) {
									SdkLog.debug("LoginBBSTask", "the key = " + key);
									pairs.add(new BasicNameValuePair(key, value));
								}
							}
						}
						postEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// If parsing yields nothing, there are no names, or encoding throws, postEntity stays null
		// and the post is still sent with it.
		return httpExecutor.doPost("https://forum.example/member.php?mod=logging&action=login&loginsubmit=yes&tj=zhushou", postEntity);
	}

	@Override
	protected final void onPostExecute(Object object) {
		String result = (String) object;
		SdkLog.debug("LoginBBSTask", "LoginBBSTask ----------------> result = " + result);
		JSONObject retJson = JsonUtil.toJSONObject(result);
		if (retJson == null) {
			if (manager.callback != null) {
				manager.callback.onFailure();
				manager.callback.onFinish();
			}
		} else {
			try {
				// A missing or non-integer error_code throws JSONException and ends in the failure
				// path below.
				int errCode = retJson.getInt("error_code");
				if (errCode == 0) {
					httpExecutor.getCookies();
					String content = retJson.optString("content");
					// Success needs both error_code 0 and a content of exactly "0"; any other
					// content, such as "1", is reported as failure.
					if (!TextUtils.isEmpty(content) && content.equals("0")) {
						// 保存登陆后的 cookie 信息
						BBSHelper.cookies = httpExecutor.getCookies();
						BBSHelper.loginName = CurrentUser.getUserName();
						if (manager.callback != null) {
							manager.callback.onSuccess();
							manager.callback.onFinish();
						}
					} else {
						if (manager.callback != null) {
							manager.callback.onFailure();
							manager.callback.onFinish();
						}
					}
				} else {
					String errorMessage = retJson.optString("error_msg");
					if (!TextUtils.isEmpty(errorMessage)) {
						Utils.netErrorToast(manager.context, errCode, errorMessage, false);
					}
					if (manager.callback != null) {
						manager.callback.onFailure();
						manager.callback.onFinish();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (manager.callback != null) {
					manager.callback.onFailure();
					manager.callback.onFinish();
				}
			}
		}
	}
}
