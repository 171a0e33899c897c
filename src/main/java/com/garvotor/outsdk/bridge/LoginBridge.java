/*
 * Parses a JSON login response and triggers a prefetch for the logged-in user. If the response has
 * errno 0 and a user with a non-empty qid, the user's name, nickname and mail, the given login
 * name and the current cookie go into an Intent. That Intent is handed to a new PrefetchExecutor.
 * Any parse or cast failure is printed and swallowed, so callers get no signal either way.
 */
package com.garvotor.outsdk.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.CookieUtils2;
import com.qihoo.gamecenter.sdk.plugin.Logger;
import com.qihoo.gamecenter.sdk.plugin.PrefetchExecutor;

import org.json.JSONObject;

public class LoginBridge {

	private static final String TAG = "LoginBridge";

	/**
	 * 根据登录的响应结果，预拉取存在更新的数据
	 */
	public static void doPrefetch(final Context context, final String loginResult, final String loginName) {
		Logger.debug(TAG, "LoginBridge, doPrefetch login result = " + loginResult);
		if (loginResult != null) {
			try {
				JSONObject json = new JSONObject(loginResult);
				// A missing errno gives null, and a non-Integer value fails the cast. Both throw
				// into the catch below, so no prefetch runs.
				if (((Integer) json.remove("errno")).intValue() == 0) {
					JSONObject userJson = (JSONObject)json.remove("user");
					if (userJson != null) {
						String qid = userJson.optString("qid");
						// optString returns an empty string for an absent qid, so a user object
						// without one prefetches nothing.
						if (!TextUtils.isEmpty(qid)) {
							String userName = userJson.optString("username");
							String nickName = userJson.optString("nickname");
							String userMail = userJson.optString("loginemail");

							Intent intent = new Intent();
							intent.putExtra("prefetch_qt", CookieUtils2.getCookie2());
							intent.putExtra("prefetch_qid", qid);
							intent.putExtra("prefetch_login_name", loginName);
							intent.putExtra("prefetch_user_name", userName);
							intent.putExtra("prefetch_nick_name", nickName);
							intent.putExtra("prefetch_user_mail", userMail);
							intent.putExtra("prefetch_start_bind_phone", false);
							intent.putExtra("prefetch_load_notice", true);
							intent.putExtra("prefetch_start_message_center", true);
							intent.putExtra("prefetch_do_prefetch", true);

							PrefetchExecutor prefetchExecutor = new PrefetchExecutor();
							prefetchExecutor.prefetch(context, intent);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
