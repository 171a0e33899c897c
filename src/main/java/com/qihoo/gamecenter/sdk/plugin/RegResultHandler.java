/*
 * Handles the SMS registration outcome. Success or code 1037 leads to binding the returned phone
 * with its temporary token; any other code falls back to a register-and-bind request.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

final class RegResultHandler implements ResultCallback2 {
	final TryBindCellUserByWeiboTask task;

	RegResultHandler(TryBindCellUserByWeiboTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onResult(Map map) {
		String phone, tmpToken;
		boolean doBind = false;

		JSONObject jso;
		try {
			// The map's "result" entry must be a JSON string with an integer errno; otherwise the
			// catch delivers a null result.
			String regResult = (String) map.get("result");
			jso = new JSONObject(regResult);
			int code = jso.getInt("errno");
			Logger.debug("Plugin.weibo.TryBindCellUserByWeiboTask",
					"reg result code: " + Integer.toString(code));

			switch (code) {
			case 0:
				doBind = true;
				break;

			case 1037:
				doBind = true;
				break;

			// Any unlisted code switches to register-and-bind; for example, errno 5 never reaches
			// the bind branch.
			default:
				task.regAndBind();
				break;
			}

			if (doBind) {
				phone = jso.optString("mobile", null);
				tmpToken = jso.getString("tmptoken");
				// Both mobile and tmptoken must be non-empty. A missing tmptoken throws, and that
				// is also reported as null.
				if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(tmpToken)) {
					task.deliver(null);
				} else {
					WeiboBindController bind = new WeiboBindController(
							task.context, task.intent);
					Logger.debug("Plugin.weibo.BindUserByWeiboTokenTask",
							"bind Entry!");
					bind.session = task.info;
					// The task itself is the bind callback, so the bind outcome comes back to it.
					bind.callback = task;
					bind.phone = phone;
					new Thread(new BindUserByWeiboTokenTask(bind, tmpToken, phone))
							.start();
				}

			}
		} catch (Exception exp) {
			Logger.error("Plugin.weibo.TryBindCellUserByWeiboTask",
					"handleUpLineRegRes Exception!", exp);
			task.deliver(null);
		}
	}
}
