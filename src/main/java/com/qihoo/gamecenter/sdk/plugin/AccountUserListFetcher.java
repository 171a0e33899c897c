/*
 * Fetches the list of login accounts on its own thread and hands the names to a string-array
 * callback. run calls the plugin layer's task listener with code 10, logs both result slots,
 * parses result[1] as JSON and splits its "account" field on semicolons. Failure paths end in
 * onResult(null).
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONException;
import org.json.JSONObject;

// 获取登录账号列表
public final class AccountUserListFetcher extends Thread {
    private final PluginLayer accountStub;
    private final StringArrayCallback userListCallback;

    public AccountUserListFetcher(PluginLayer accountStub, StringArrayCallback usersCallback) {
        this.accountStub = accountStub;
        userListCallback = usersCallback;
    }

    @Override
	public void run() {
		String result[] = null;
		if (accountStub.taskListener != null) {
			String packageName = accountStub.activity.getPackageName();
			String appKey = IntentExtras.getAppKey(accountStub.intent);
			// The service fills this two-slot array in place, and slot 1 holds the JSON parsed
			// below.
			result = new String[2];
			try {
				int ret = accountStub.taskListener.invokeService(
				        packageName, appKey,
				        10, result);
				AppLog.debug("AccountAgent", (new StringBuilder(
				        "AccountService.getUserList errno=")).append(ret)
				        .toString());
				if (ret == 0) {
					AppLog.debug(
					        "AccountAgent",
					        (new StringBuilder("result[0]=")).append(
					                result[0] == null ? "null" : result[0])
					                .toString());
					AppLog.debug(
					        "AccountAgent",
					        (new StringBuilder("result[1]=")).append(
					                result[1] == null ? "null" : result[1])
					                .toString());

					try {
						JSONObject jsonobject = new JSONObject(result[1]);
						String account = jsonobject.getString("account");
						AppLog.debug(
						        "USER_LIST",
						        (new StringBuilder("统一登录器的用户(最近在前):")).append(
						                account).toString());

						// Splitting keeps the order, so "a;b" gives ["a","b"], and an empty field
						// gives one empty string.
						String accounts[] = account.split(";");
						
						userListCallback.onResult(accounts);
						return;
					} catch (JSONException jsonexception) {
						jsonexception.printStackTrace();
						AppLog.debug("USER_LIST", "统一登录器的用户(最近在前): 空"); 
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Reached when the listener is missing, the return code is not 0, "account" is absent, or
		// anything in the try throws.
		userListCallback.onResult(null);
	}
}
