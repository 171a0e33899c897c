/*
 * Sends the user-name change request in the background and interprets the reply on the UI thread.
 * doInBackground builds a GET URL from the new name and method via QucIntfUtil and attaches the
 * current user's cookies. onPostExecute checks error_code, then the errno inside the nested
 * content object. On success it updates CurrentUser's name and cookies; errno 5018 instead starts
 * a QucCheckAccountTask whose reply CheckAccountTermination turns into suggestions.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpExecutor;
import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;
import com.qihoo.gamecenter.plugin.common.task.QucCheckAccountTask;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class NameSetTask extends AsyncTask {
	final NameSetManager manager;
	private HttpExecutor httpExecutor;

	public NameSetTask(NameSetManager manager, Context context) {
		this.manager = manager;
		httpExecutor = HttpExecutor.newInstance(context);
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		// The only argument is the requested name, passed by NameSetManager.changeUserName.
		String[] strArr = (String[]) objects;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", strArr[0]);
		params.put("method", "UserIntf.modifyUserName");
		String url = QucIntfUtil.getPassortUrl(params, Utils.getAppId(manager.context));
		httpExecutor.setCookies(CurrentUser.getCookieArray());
		return httpExecutor.doGet(url);
	}

	@Override
	protected final void onPostExecute(Object object) {
		String result = (String) object;
		SdkLog.debug("NameSetManager", "NameSetTask ----------------> result = " + result);
		JSONObject retJson = JsonUtil.toJSONObject(result);
		// -1 is the error number reported for any reply that cannot be parsed.
		if (retJson == null) {
			if (manager.listener != null) {
				manager.listener.onError(-1);
				manager.listener.onHideProgress();
			}
		} else {
			try {
				int errCode = retJson.getInt("error_code");
				if (errCode == 0) {
					String contentStr = retJson.optString("content");
					// content is itself a JSON string, so it is parsed a second time.
					JSONObject contentObj = JsonUtil.toJSONObject(contentStr);
					if (contentObj == null) {
						if (manager.listener != null) {
							manager.listener.onError(-1);
							manager.listener.onHideProgress();
						}
						return;
					}
					// 取得错误码
					int errorNo = contentObj.getInt("errno");
					// Both errno 0 and 5019 take the success path.
					if (errorNo == 0 || errorNo == 5019) {
						// 修改成功，则更新本地用户信息
						CurrentUser.setUserName(manager.userName);
						CurrentUser.saveCookies(httpExecutor.getCookies());
						if (manager.listener != null) {
							manager.listener.onSuccess();
						}
					} else {
						// errno 5018 starts a check with the stored name and the argument "4"; its
						// reply goes to CheckAccountTermination, which delivers suggestions
						// instead of onError.
						if (errorNo == 5018) {
							// 调用接口获取建议用户名
							new QucCheckAccountTask(manager.context).execute(
									new CheckAccountTermination(manager, (byte) 0), new String[]{manager.userName, "4"});
						} else {
							// 显示错误信息
							if (manager.listener != null) {
								manager.listener.onError(errorNo);
							}
						}
					}
				} else {
					String errorMessage = retJson.optString("error_msg");
					if (!TextUtils.isEmpty(errorMessage)) {
						Utils.netErrorToast(manager.context, errCode, errorMessage, false);
					}
					if (manager.listener != null) {
						manager.listener.onHideProgress();
					}
					// Returns early because onHideProgress has just been called; the shared call
					// below serves the other paths.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (manager.listener != null) {
					// After onError(-1) control falls through to the shared onHideProgress below.
					manager.listener.onError(-1);
				}
			}
			// Reached after success, after the 5018 lookup has started, after any other errno and
			// after a parse error, so progress is hidden on each of those paths.
			if (manager.listener != null) {
				manager.listener.onHideProgress();
			}
		}
	}
}
