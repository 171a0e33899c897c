/*
 * Submits a credit-card quick payment as a signed POST and maps the reply to a CreditPayResult.
 * Order details come from the Intent given to the constructor. Card details and the amount come
 * from the positional params passed to getPostParams. Fixed settings such as pay mode, platform,
 * bank code and crypt type are added as constants. Because getPostParams reads the stored Intent,
 * that Intent must carry the order extras before the task runs.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public final class CreditCardPayTask extends HttpAsyncTask {

    /**
     * Read only in getPostParams, for the notify address, product, user, order and token extras.
     */
    private Intent intent;

	public CreditCardPayTask(Context paramContext,
			HttpAsyncTask.HttpListener paramHttpListener, Intent intent) {
		super(paramContext, paramHttpListener, true);
		this.intent = intent;
	}

	@Override
	protected final String getGetUrl(Context context, String... arrayOfString) {
		return null;
	}

	@Override
	protected final Object getHttpResp(JSONObject paramJSONObject) {
		// Stays null when no JSON reply arrived, so callers get null instead of a result object.
		Object localObject = null;
		if (paramJSONObject != null) {
			// error_code and status default to -1 when missing. The string fields become empty
			// strings through optString.
			int i = paramJSONObject.optInt("error_code", -1);
			String error = paramJSONObject.optString("error");
			String orderId = paramJSONObject.optString("order_id");
			String cpParam = paramJSONObject.optString("cp_param");
			int status = paramJSONObject.optInt("status", -1);
			String payRet = paramJSONObject.optString("pay_ret");
			CreditPayResult result = new CreditPayResult();
			result.errorCode = i;
			result.error = error;
			result.orderId = orderId;
			result.cpParam = cpParam;
			result.status = status;
			result.payRet = payRet;
			localObject = result;
		}
		return localObject;
	}

	@Override
	protected final Map getPostParams(Context context, String... params) {
		// Params are positional: 0 card id, 1 verify code, 2 card number, 3 holder, 4 certificate
		// number, 5 phone, 6 amount. An index past the end is whatever getParam returns for it.
		String bankCardId = getParam(0, params);
		String verifyCode = getParam(1, params);
		String cardNumber = getParam(2, params);
		String cardHolder = getParam(3, params);
		String cardCertificateNumber = getParam(4, params);
		String phoneNumber = getParam(5, params);
		String amount = getParam(6, params);

		// A TreeMap keeps its keys in sorted order, so the parameter order follows the key names
		// rather than the order of the put calls.
		TreeMap treeMap = new TreeMap();
		treeMap.put("app_key", Utils.getAppKey(context));
		treeMap.put("pay_mode", "21");

		treeMap.put("platform_id", "2");

		treeMap.put("notify_uri", intent.getStringExtra("notify_uri"));
		treeMap.put("product_id", intent.getStringExtra("product_id"));
		treeMap.put("product_name", intent.getStringExtra("product_name"));
		// The amount comes from the params, not from the Intent as the other order fields do.
		treeMap.put("amount", amount);
		treeMap.put("app_uname", intent.getStringExtra("app_user_name"));
		treeMap.put("app_uid", intent.getStringExtra("app_user_id"));
		treeMap.put("app_ext1", intent.getStringExtra("app_ext_1"));
		treeMap.put("app_ext2", intent.getStringExtra("app_ext_2"));
		treeMap.put("user_id", intent.getStringExtra("qihoo_user_id"));
		treeMap.put("sign_type", "md5");
		treeMap.put("sign_attr", "1");
		treeMap.put("bank_code", "CREDIT_QUICKPAY");
		treeMap.put("app_order_id", intent.getStringExtra("app_order_id"));
		treeMap.put("access_token", intent.getStringExtra("access_token"));
		treeMap.put("src", Utils.getUserAgent(context));
		treeMap.put("crypt_type", "rsa");
		// The false flag is passed here, while VerifyCodeTask passes true with only the card id.
		String quickInfo = CreditUtil.buildQuickInfo(context, bankCardId,
				verifyCode, cardNumber, cardHolder, cardCertificateNumber,
				phoneNumber, false);
		if (!TextUtils.isEmpty(quickInfo)) {
			treeMap.put("quick_info", quickInfo);
		}
		String riskControlInfo = CreditUtil.getDeviceInfo(context);
		if (!TextUtils.isEmpty(riskControlInfo)) {
			treeMap.put("risk_control", riskControlInfo);
		}
		// The st entry is sent only when SdkLog.isTrace is set.
		if (SdkLog.isTrace) {
			treeMap.put("st", PayStatCodes.buildTimedUiJson("1"));
		}
		// The parameters are still signed; the signed query string carries the access token and is not logged
		Utils.getSignedParams(treeMap, Utils.getPrivateKey(context));
		SdkLog.debug("OACreditCardPayTask", getPostUrl());
		return treeMap;
	}

	@Override
	protected final String getPostUrl() {
		return "https://openapi.360.cn/internal/mobile_pay.json";
	}

}
