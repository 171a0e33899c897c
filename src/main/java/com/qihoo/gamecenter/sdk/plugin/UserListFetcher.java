/*
 * Background thread that asks the connected account service for its user list. It reports the
 * split names through the listener on success. A missing service, a nonzero error number or a
 * failed parse all lead to a null report instead.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从统一登录器里获取用户列表
 */
final class UserListFetcher extends Thread {
	final StringArrayCallback listener;// 用户列表回调
	final AutoLoginChecker checker;// 自动登录检测辅助类
	UserListFetcher(AutoLoginChecker checker, StringArrayCallback listener) {
		this.checker = checker;
		this.listener = listener;
	}

	@Override
	public final void run() {
		final IRemoteService SVC = checker.connector.accountService;
		if (null != SVC) {
			final String PKN = checker.context.getPackageName();
			final String KEY = ParamEncoder.getAppKey(checker.intent);// 获取APPKEY
			// The service fills two output slots; only the second is parsed, as JSON whose account
			// field holds semicolon-joined names, e.g. {"account":"a;b"} gives [a, b].
			final String[] REC = new String[2];
			try {
				int errnoGetUserList = SVC.invokeService(
						PKN, KEY,
						10, // 请求动作：获取用户名列表
						REC);

				Logger.debug("Plugin.CheckAutoLoginTask", "AccountService.getUserList errno=" + errnoGetUserList);
				if (errnoGetUserList == 0) {
					String str = "";
					Logger.debug("Plugin.CheckAutoLoginTask", "result[0]=" + ((REC[0] != null) ? REC[0] : "null"));
					Logger.debug("Plugin.CheckAutoLoginTask", "result[1]=" + ((REC[1] != null) ? REC[1] : "null"));
					// 解析合并登录器的第二个参数
					try {
						JSONObject jsonObj = new JSONObject(REC[1]);
						str = jsonObj.getString("account");
						Logger.debug("Plugin.CheckAutoLoginTask", "统一登录器的用户(最近在前):" + str);
						String[] userList = str.split(";");
						listener.onResult(userList);
						return;
					} catch (JSONException ex) {
						ex.printStackTrace();
						Logger.debug("Plugin.CheckAutoLoginTask", "统一登录器的用户(最近在前): 空");
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// A null list here still lets the checker finish its decision and post an answer.
		listener.onResult(null);
	}
}
