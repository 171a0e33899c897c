/*
 * Asks the server for the status of a mobile payment order and turns the JSON reply into a
 * MobilePayStatus. getPostParams builds the form fields from params[0] (user id) and params[1]
 * (order id). getHttpResp parses the reply. Both are overrides invoked by the HttpAsyncTask base
 * class.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class MobilePayStatusTask extends HttpAsyncTask {

	public MobilePayStatusTask(Context context, HttpListener httpListener) {
		super(context, httpListener, true);
	}

	@Override
	protected String getGetUrl(Context context, String... params) {
		return null;
	}

	@Override
	protected Object getHttpResp(JSONObject jo) {
		MobilePayStatus obj = null;
		if (jo != null) {
			// error_code defaults to -1, and -1 means reject: a reply without the field, or with
			// an explicit -1, returns null instead of an object.
			int errorCode = jo.optInt("error_code", -1);
			int statusCode = jo.optInt("status_code", -1);
			String statusText = jo.optString("status_text");
			
			if (errorCode != -1) {
				// Only the value 1 counts as bound; a missing field or any other number gives
				// false.
				boolean isBind = jo.optInt("is_bind", 0) == 1 ? true : false;
				int amount = jo.optInt("amount", 0);
				
				obj = new MobilePayStatus();
				obj.errorCode = errorCode;
				obj.statusCode = statusCode;
				obj.statusText = statusText;
				obj.isBind = isBind;
				obj.amount = amount;
			}
		}
		return obj;
	}

	@Override
	protected Map getPostParams(Context context, String... params) {
		TreeMap<String, String> map = null;
		String uid = getParam(0, params);
		String orderId = getParam(1, params);
		// If either id is empty, the method returns a null map; a TreeMap keeps the keys in
		// alphabetical order.
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(orderId)) {
			map = new TreeMap<String, String>();
			map.put("user_id", uid);
			map.put("order_id", orderId);
    		map.put("app_key", Utils.getAppKey(context));
    		String quickInfo = CreditUtil.getQuickInfo(context);
    		SdkLog.debug("OAMobilePayStatusTask", "quickInfo=" + quickInfo);
    		if (!TextUtils.isEmpty(quickInfo)) {
    			map.put("quick_info", quickInfo);
    		}
    		
    		try {
				// Blocks the calling thread for three seconds before logging; if interrupted, the
				// exception is printed and the map is still returned.
				Thread.sleep(3000);
			} catch (Exception e) {
				e.printStackTrace();
			}

    		SdkLog.debug("OAMobilePayStatusTask", getPostUrl() + "?" + Utils.getSignedParams(map, Utils.getPrivateKey(context)));
		}
		return map;
	}

	@Override
	protected String getPostUrl() {
		return "https://openapi.360.cn/internal/mobile_pay_status.json";
	}

}
