/*
 * Background part of a user-info update. Unless preferences show this user was already updated, it
 * requests a new username and/or nickname from the Weibo profile and records in a JSON object
 * which requests succeeded. It then hands off to the avatar sync, which delivers the result.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import org.json.JSONObject;

final class ModifyUserInfoRunnable implements Runnable {

	final Modify360UserInfoTask task;
	final String userId;
	final boolean modifyUsername;
	final boolean modifyNickname;

	ModifyUserInfoRunnable(Modify360UserInfoTask task, String userId,
			boolean modifyUsername, boolean modifyNickname) {
		super();
		this.task = task;
		this.userId = userId;
		this.modifyUsername = modifyUsername;
		this.modifyNickname = modifyNickname;
	}

	@Override
	public void run() {
		try {
			JSONObject jso = new JSONObject();

			// ModifyHeadShotCallback sets this flag after an update's avatar step, which makes the
			// update happen once per userId.
			boolean alreadyModified = PrefsStore.getSharedBoolean(task.context, "info_modified_by_weibo"+ userId); 

			// An already-updated user gets both flags false and no avatar sync.
			if (alreadyModified) {
				jso.put("username_modified", false);
				jso.put("nickname_modified", false);
				if (task.callback != null)
					task.handler.post(new ModifyResultRunnable(task,jso.toString()));
			} else {
				if (modifyUsername) {
					String url = RequestBuilder.buildModifyUserNameUrl(
							task.info.uname, task.intent);
					Logger.debug("Plugin.weibo.Modify360UserInfoTask",
							"modify username url: " + url);
					// An exception from this call is outside the inner try, so it ends in the
					// outer catch with a null result.
					String res = task.httpClient.get(url);
					Logger.debug("Plugin.weibo.Modify360UserInfoTask",
							"modify username res: " + res);
					try {
						JSONObject joRes = new JSONObject(res);
						int errno = joRes.optInt("errno", -1);
						// A key is added only on errno 0. A failed or unparseable response just
						// leaves it out, and TryBindCellUserByWeiboTask reads a missing key as
						// false.
						if (errno == 0) {
							jso.put("username_modified", true);
							jso.put("new_user_name", task.info.uname);
						}
					} catch (Exception exp) {
						exp.printStackTrace();
					}
				}

				if (modifyNickname) {
					String nick = task.info.screenName;
					// An empty screen name falls back to the Weibo uname; for example, screenName
					// "" and uname "abc" sends "abc".
					if (TextUtils.isEmpty(nick))
						nick = task.info.uname;
					String url = RequestBuilder
							.buildModifyNickNameUrl(nick, task.intent);
					Logger.debug("Plugin.weibo.Modify360UserInfoTask",
							"modify nick url: " + url);
					String res = task.httpClient.get(url);
					Logger.debug("Plugin.weibo.Modify360UserInfoTask",
							"modify nick res: " + res);
					try {
						JSONObject joRes = new JSONObject(res);
						int errno = joRes.optInt("errno", -1);
						if (errno == 0) {
							jso.put("nickname_modified", true);
							jso.put("new_nick", nick);
						}
					} catch (Exception exp) {
						exp.printStackTrace();
					}
				}

				Logger.debug("Plugin.weibo.Modify360UserInfoTask",
						"being modify head shot!");
				// Posted even when there is no callback. The avatar sync carries jso on to
				// ModifyHeadShotCallback, which reports it.
				task.handler.post(new SyncHeadShotStarter(this,jso));
			}
		} catch (Exception exp) {
			exp.printStackTrace();

			// Any other failure reports a null result and skips the avatar sync.
			if (task.callback != null)
				task.handler.post(new ModifyResultRunnable(task,null));
		}

	}
}
