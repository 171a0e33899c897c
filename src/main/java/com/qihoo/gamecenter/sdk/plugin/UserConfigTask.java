/*
 * Fetches a user's configuration by posting the user id, app key, a timestamp and optional
 * quick_info and risk_control fields. It parses the reply into a UserConfig holding guide, SMS,
 * customer-service and verify-amount settings plus the bound-card list. params[0] is the user id,
 * and an empty id gives a null map. getPostParams and getHttpResp are overrides called by the
 * HttpAsyncTask base class.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserConfigTask extends HttpAsyncTask {

	public UserConfigTask(Context context, HttpListener httpListener) {
		super(context, httpListener, true);
	}

	@Override
	protected String getGetUrl(Context context, String... params) {
		return null;
	}

	@Override
	protected Object getHttpResp(JSONObject jo) {
		UserConfig obj = null;
		// The locals start at the same defaults as UserConfig's fields, so a reply with a non-zero
		// error_code still yields a UserConfig that carries only its error code.
		int errorCode = -1;
		boolean needGuide = false;
		boolean canUseSms = false;
		boolean customerService = false;
		int creditVerifyAmount = 20000;
		boolean bindQuerySucc = false;
		ArrayList<BankCardInfo> bankCards = null;
		// Only a null reply returns null; any parsed reply returns an object, whatever its
		// error_code.
		if (jo != null) {
			errorCode = jo.optInt("error_code", -1);
			if (errorCode == 0) {
				needGuide = jo.optInt("need_guide", 0) == 1 ? true : false;
				canUseSms = jo.optInt("can_use_sms", 0) == 1 ? true : false;
				
				JSONObject jo2 = jo.optJSONObject("modules");
				if (jo2 != null) {
					// A missing field defaults to 1, which gives false; only the value 3 enables
					// customer service.
					customerService = jo2.optInt("customer_service", 1) == 3 ? true : false;
				}
				
				creditVerifyAmount = jo.optInt("credit_verify_amount", 20000);
				
				jo2 = jo.optJSONObject("bind_cards");
				if (jo2 != null) {
					// succ equal to 1 marks the card query as successful; the cards array is
					// parsed whatever succ holds.
					bindQuerySucc = jo2.optInt("succ", 0) == 1 ? true : false;
					
					JSONArray array = jo2.optJSONArray("cards");
					// bankCards stays null when "cards" is absent. Entries for which fromJson
					// returns null are dropped, so three entries with one unusable yield a list of
					// two.
					if (array != null) {
						int n = array.length();
						bankCards = new ArrayList<BankCardInfo>(n);
						for (int i = 0; i < n; i++) {
							BankCardInfo bci = BankCardInfo.fromJson(array.optJSONObject(i));
							if (bci != null) {
								bankCards.add(bci);
							}
						}
					}
				}
			}
			
			SdkLog.debug("OAUserConfigTask", "needGuide=" + needGuide);
			SdkLog.debug("OAUserConfigTask", "canUseSms=" + canUseSms);
			SdkLog.debug("OAUserConfigTask", "customerService=" + customerService);
			SdkLog.debug("OAUserConfigTask", "bindQuerySucc=" + bindQuerySucc);
			SdkLog.debug("OAUserConfigTask", "bindCards=" + bankCards);
			
			obj = new UserConfig();
			obj.errorCode = errorCode;
			obj.needGuide = needGuide;
			obj.canUseSms = canUseSms;
			obj.customerService = customerService;
			obj.creditVerifyAmount = creditVerifyAmount;
			obj.bindQuerySucc = bindQuerySucc;
			obj.bindCards = bankCards;
		}
		return obj;
	}

	@Override
	protected Map getPostParams(Context context, String... params) {
		TreeMap<String, String> map = null;
		String uid = getParam(0, params);
		if (!TextUtils.isEmpty(uid)) {
			map = new TreeMap<String, String>();
			map.put("user_id", uid);
    		map.put("app_key", Utils.getAppKey(context));
    		// The current time in milliseconds is added as "t", so every request carries a
    		// different value.
    		map.put("t", String.valueOf(System.currentTimeMillis()));
    		String quickInfo = CreditUtil.getQuickInfo(context);
    		SdkLog.debug("OAUserConfigTask", "quickInfo=" + quickInfo);
    		if (!TextUtils.isEmpty(quickInfo)) {
    			map.put("quick_info", quickInfo);
    		}
    		String riskControl = CreditUtil.getDeviceInfo(context);
    		SdkLog.debug("OAUserConfigTask", "riskControl=" + riskControl);
    		if (!TextUtils.isEmpty(riskControl)) {
    			map.put("risk_control", riskControl);
    		}
    		SdkLog.debug("OAUserConfigTask", getPostUrl() + "?" + Utils.getSignedParams(map, Utils.getPrivateKey(context)));
		}
		return map;
	}

	@Override
	protected String getPostUrl() {
		return "https://openapi.360.cn/mobile/user_config.json";
	}

}
