/*
 * Handles the reply of the login query and, when it carries login data, starts BbsLoginTask with
 * it. The reply's content string is trimmed and unwrapped from surrounding parentheses, then
 * handed on as the form-field JSON that BbsLoginTask parses. Every path that does not start the
 * login reports onFailure and then onFinish to the launcher's callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTaskParam extends BaseTaskTermination {
	final LoginLauncher manager;

	private LoginTaskParam(LoginLauncher loginlauncher) {
		super();
		manager = loginlauncher;
	}

	@Override
	public final void callBack(String s, Context context) {
		SdkLog.debug("BBSLoginManager", "QueryLoginTask ----------------> result = " + s);
		JSONObject obj = JsonUtil.toJSONObject(s);
		if (obj == null) {
			// 如果返回值为空，则当作是登录到论坛失败，
			if (manager.callback != null) {
				manager.callback.onFailure();
				manager.callback.onFinish();
			}
		} else {
			try {
				// getInt throws when error_code is absent, which the catch treats as a failure.
				int errCode = obj.getInt("error_code");
				if (errCode == 0) {
					String jsonContent = obj.optString("content");
					if (TextUtils.isEmpty(jsonContent)) {
						if (manager.callback != null) {
							manager.callback.onFailure();
							manager.callback.onFinish();
						}
					} else {
						String content = jsonContent.trim();
						// Example: a content of ({"a":"1"}) loses both parentheses and becomes
						// {"a":"1"}; content not wrapped at both ends is used as is.
						if (content.startsWith("(") && content.endsWith(")")) {
							content = content.substring(1, content.length() - 1);
						}
						// A content of just () becomes empty here and fails.
						if (TextUtils.isEmpty(content)) {
							if (manager.callback != null) {
								manager.callback.onFailure();
								manager.callback.onFinish();
							}
						} else {
							// 接着执行登录
							new BbsLoginTask(manager, manager.context).execute(new String[]{content});
						}
					}
				} else {
					super.showToast(obj, manager.context);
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

	LoginTaskParam(LoginLauncher loginlauncher, byte byte0) {
		this(loginlauncher);
	}
}
