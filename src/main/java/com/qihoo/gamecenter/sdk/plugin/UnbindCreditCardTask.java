/*
 * Unbinds a saved card by posting the user id, app key and an encoded quick_info built from the
 * bind id, then parses the JSON reply into an UnbindCreditCardResult. params[0] is the user id and
 * params[1] the bind id. getPostParams and getHttpResp are overrides that the HttpAsyncTask base
 * class calls.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class UnbindCreditCardTask extends HttpAsyncTask {

	public UnbindCreditCardTask(Context context, HttpListener httpListener) {
		super(context, httpListener, true);
	}

	@Override
	protected String getGetUrl(Context context, String... params) {
		return null;
	}

	@Override
	protected Object getHttpResp(JSONObject jo) {
		UnbindCreditCardResult obj = null;
		if (jo != null) {
			// error_code defaults to -1, and -1 makes the method return null; error_msg falls back
			// to "" and bind_id to optString's empty default.
			int errorCode = jo.optInt("error_code", -1);
			String errorMsg = jo.optString("error_msg", "");
			String bindId = jo.optString("bind_id");
    		
			if (errorCode != -1) {
				obj = new UnbindCreditCardResult();
				obj.errorCode = errorCode;
				obj.errorMsg = errorMsg;
				obj.bindId = bindId;
			}
		}
		return obj;
	}

	@Override
	protected Map getPostParams(Context context, String... params) {
		TreeMap<String, String> map = null;
		String uid = getParam(0, params);
		String bindId = getParam(1, params);
		
		// If either the user id or the bind id is empty, the method returns a null map.
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(bindId)) {
			map = new TreeMap<String, String>();
			map.put("user_id", uid);
    		map.put("app_key", Utils.getAppKey(context));
    		// Only the bind id is supplied; the other five values are null and the final flag is
    		// false.
    		String quickInfo = CreditUtil.buildQuickInfo(context, bindId, null, null, null, null, null, false);
    		SdkLog.debug("OAUnbindCreditCardTask", "quickInfo=" + quickInfo);
    		if (!TextUtils.isEmpty(quickInfo)) {
    			map.put("quick_info", quickInfo);
    		}
    		SdkLog.debug("OAUnbindCreditCardTask", getPostUrl() + "?" + Utils.getSignedParams(map, Utils.getPrivateKey(context)));
		}
		return map;
	}

	@Override
	protected String getPostUrl() {
		return "https://openapi.360.cn/quickpay/unbind_card.json";
	}

}
