/*
 * Drives binding a Weibo login to a 360 account. bind either registers and binds at once, or first
 * tries SMS registration, whose RegResultHandler leads to a phone bind or to register-and-bind.
 * Both paths end in onBindResult or onResult, which build a LoginResult. If the returned user
 * needs a new username or nickname, delivery waits for onModifyResult, which amends the shared
 * result field; each outcome reaches the caller through deliver on the handler thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

public final class TryBindCellUserByWeiboTask implements WeiboBindCallback,
		ModifyUserInfoCallback, RegAndBindCallback {
	Context context;
	Intent intent;
	BindResultCallback2 callback;
	WeiboUserInfo info;

	/**
	 * Bound to the Looper of the constructing thread, so deliver runs the callback there.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds the result built by the last onResult or onBindResult, so that onModifyResult can
	 * amend it and deliver it.
	 */
	private LoginResult result = null;
	private boolean forceRegister = false;

	public TryBindCellUserByWeiboTask(Context aContext, Intent aIntent) {
		context = aContext;
		intent = aIntent;
	}

	/**
	 * Returns true only when an update was started, which leaves delivery to onModifyResult. A
	 * missing username, nickname or qid is logged and returns false. For example, username
	 * "360U123" with nickname "Tom" updates only the username.
	 */
	private boolean checkModifyUserInfos(JSONObject jso) {
		boolean modifying = false;

		try {
			if (jso == null)
				return false;
			
			String username = jso.getString("username");
			String nick = jso.getString("nickname");
			String userId = jso.getString("qid");

			boolean needModifyUsername = username.startsWith("360U");

			boolean needModifyNick = TextUtils.isEmpty(nick);

			if (needModifyNick || needModifyUsername) {
				Modify360UserInfoTask task = new Modify360UserInfoTask(context,
						intent);
				task.modifyUserInfo(info, needModifyUsername, needModifyNick,
						userId, this);
				modifying = true;
			}
		} catch (Exception exp) {
			Logger.error("Plugin.weibo.TryBindCellUserByWeiboTask",
					"checkModify360UserInfos Exception!", exp);
		}

		return modifying;
	}

	/**
	 * Returns the content object only when error_code is 0; any other code, or unparseable text,
	 * gives null.
	 */
	private static JSONObject parseLoginContent(String res) {
		JSONObject jso = null;

		try {
			JSONObject jsoRet = new JSONObject(res);
			int code = jsoRet.optInt("error_code", -1);
			if (code == 0)
				jso = jsoRet.getJSONObject("content");
		} catch (Exception exp) {
			Logger.error("Plugin.weibo.TryBindCellUserByWeiboTask",
					"getLoginResContent Exception!", exp);
		}

		return jso;
	}

	final void regAndBind() {
		RegAndBindWeiboTask task = new RegAndBindWeiboTask(context,intent);
		Logger.debug("Plugin.weibo.RegAndBindWeiboTask", "reg Entry!");
		task.info = info;
		task.callback = this;
		new Thread(new RegAndBindRunnable(task)).start();
	}

	public void bind(WeiboUserInfo sessionInfo, boolean force,
			BindResultCallback2 callback2) {
		Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask", "bind Entry!");
		callback = callback2;
		info = sessionInfo;
		forceRegister = force;

		// force skips SMS registration entirely.
		if (forceRegister) {
			Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask",
					"force reg detected! do reg!");
			regAndBind();
		} else {
			SmsRegister register = new SmsRegister();
			register.start2(context,intent, new RegResultHandler(this));
		}
	}

	final void deliver(LoginResult result) {
		if (callback != null)
			handler.post(new BindResultRunnable(this,result));
	}

	@Override
	public void onResult(String res) {
		Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask",
				"onRegAndBindResult Entry!");
		Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask", res);

		JSONObject jso = parseLoginContent(res);

		// A failed result still carries the raw response as its message and still reaches the
		// caller.
		result = new LoginResult();
		result.message = res;

		if (jso != null) {
			try {
				int errno = jso.optInt("errno", -1);
				if (errno == 0) {
					result.success = true;
					result.account = new BindAccountInfo();
					// Register-and-bind always sets 1 here, whereas onBindResult reads
					// is_shadow_user.
					result.errorCode = 1;

					jso = jso.getJSONObject("user");
					result.account.qihooAccount = RequestBuilder
							.getUserNameFromResult(jso);
					result.account.weiboInfo = info;

					boolean modifying = checkModifyUserInfos(jso);
					// The update's callback delivers instead, so returning here avoids a second
					// delivery.
					if (modifying)
						return;
				}
			} catch (Exception exp) {
				Logger.error("Plugin.weibo.TryBindCellUserByWeiboTask",
						"onRegAndBindResult Exception!", exp);
			}
		}

		deliver(result);
	}

	@Override
	public void onModifyResult(String result, WeiboUserInfo info) {
		Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask",
				"onModifyFinish Entry!");

		try {
			// A null or unparseable update result leaves this.result as built and still delivers
			// it.
			JSONObject jso = new JSONObject(result);
			jso.optBoolean("nickname_modified", false);
			boolean usernameModified = jso.optBoolean("username_modified",
					false);

			if (usernameModified) {
				// Here info is the parameter: the profile whose uname the update task sent as the
				// new username.
				this.result.account.qihooAccount = info.uname;
			}
		} catch (Exception exp) {
			Logger.error("Plugin.weibo.TryBindCellUserByWeiboTask",
					"onModifyFinish Exception!", exp);
		}

		deliver(this.result);
	}

	@Override
	public void onBindResult(String res, String cellUser) {
		Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask",
				"onQihooTokenBindResult Entry!");
		Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask", res);

		result = new LoginResult();
		result.message = res;

		JSONObject jso = parseLoginContent(res);

		if (jso != null) {
			try {
				int errno = jso.optInt("errno", -1);
				if (errno == 0) {
					result.success = true;
					result.account = new BindAccountInfo();

					jso = jso.getJSONObject("user");

					// For example, is_shadow_user 0 with a non-empty cellUser names the account
					// after cellUser; a value of 1, or an empty cellUser, takes the name from the
					// response.
					result.errorCode = jso.optInt("is_shadow_user", 0);
					if (result.errorCode == 0 && !TextUtils.isEmpty(cellUser))
						result.account.qihooAccount = cellUser;
					else
						result.account.qihooAccount = RequestBuilder
								.getUserNameFromResult(jso);
					result.account.weiboInfo = info;

					boolean modifying = checkModifyUserInfos(jso);
					if (modifying)
						return;
				}
			} catch (Exception exp) {
				Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask",
						"onQihooTokenBindResult Exception!", exp);
			}
		}

		deliver(result);
	}

}
