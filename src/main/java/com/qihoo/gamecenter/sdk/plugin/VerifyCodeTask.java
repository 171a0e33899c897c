/*
 * Requests a payment verification code for a bound card with a signed POST. On success, it starts
 * the shared countdown in VerifyCodeCooldown. getPostParams needs a user id and a card id, and
 * getHttpResp turns the reply into a VerifyCodeCooldown. There is no GET address, since getGetUrl
 * returns null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class VerifyCodeTask extends HttpAsyncTask {

	public VerifyCodeTask(Context paramContext,
			HttpAsyncTask.HttpListener paramHttpListener) {
		super(paramContext, paramHttpListener, true);
	}

	@Override
	protected final String getGetUrl(Context context, String... arrayOfString) {
		return null;
	}

	@Override
	protected final Object getHttpResp(JSONObject jsonObject) {
		Object object = null;
		if (jsonObject != null) {
			// A missing error_code becomes -1 and yields a null result. interval defaults to 0,
			// and startCountdown then records a zero duration, so getRemainingSeconds returns 0.
			int errCode = jsonObject.optInt("error_code", -1);
			String errMsg = jsonObject.optString("error_msg", "");
			int interval = jsonObject.optInt("interval", 0);
			if (errCode != -1) {
				VerifyCodeCooldown cooldown = new VerifyCodeCooldown();
				cooldown.errorCode = errCode;
				cooldown.errorMsg = errMsg;
				switch (errCode) {
				// Only a zero code starts the countdown. Every other code returns the object with
				// the timer left unchanged.
				case 0:
					VerifyCodeCooldown.startCountdown(interval, errMsg);
					object = cooldown;
					break;
				default:
					object = cooldown;
					break;
				}
			}
		}
		return object;
	}

	@Override
	protected final Map getPostParams(Context context, String... params) {
		// Params are positional: 0 user id, 1 card id, 2 optional amount.
		String userId = getParam(0, params);
		String bankCardId = getParam(1, params);
		String amount = getParam(2, params);
		TreeMap localObject = null;
		// If either id is empty, no map is built and null is returned.
		if ((!TextUtils.isEmpty(userId))
				&& (!TextUtils.isEmpty(bankCardId))) {
			localObject = new TreeMap();
			localObject.put("user_id", userId);
			// Only the card id is passed, with the true flag. CreditCardPayTask fills in the other
			// card fields.
			String quickInfo = CreditUtil.buildQuickInfo(context, bankCardId,
					null, null, null, null, null, true);
			if (!TextUtils.isEmpty(quickInfo)) {
				localObject.put("quick_info", quickInfo);
			}
			if (!TextUtils.isEmpty(amount)) {
				localObject.put("amount", amount);
			}

			localObject.put("app_key", Utils.getAppKey(context));
			localObject.put("t", String.valueOf(System.currentTimeMillis()));
			Utils.getSignedParams(localObject, Utils.getPrivateKey(context));
			SdkLog.debug("OAGetVerifyCodeTask", getPostUrl());
		}
		return localObject;
	}

	@Override
	protected final String getPostUrl() {
		return "https://openapi.360.cn/quickpay/get_verify_code.json";
	}

}
