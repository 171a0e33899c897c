/*
 * Handles the order reply requested by UnionPayManager.startPay. On a successful reply that
 * carries pay data, it initialises the payment library and stores the merchant id from that data
 * in UnionPayManager's static field. It then launches the library's splash activity with the data
 * as the "xml" extra and sets the waiting flag that isWaitingForUnpayReturn later reads and
 * clears. Every branch hides the owner's progress indicator. Failures show a toast, except error
 * codes 400 and 4009909, which are reported through onPayError. It reads the owner's activity and
 * listener fields, so startPay must set them before the reply arrives.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.UPOMP;

import org.json.JSONObject;

final class OrderCallback extends CancelableCallback {

	final String url;
	final UnionPayManager owner;

	OrderCallback(final UnionPayManager owner, final String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onGotContent(int index, String content, JSONObject jsonData) {
		SdkLog.debug(UnionPayManager.TAG, "Url: " + this.url);
		SdkLog.debug(UnionPayManager.TAG, "\nOrder Info: \n" + jsonData);
		// A non-zero index or missing JSON falls to the final branch, which shows the
		// network-not-connected toast.
		if (index == 0 && jsonData != null) {
			int errorCode = jsonData.optInt("error_code");
			// optInt without a default returns 0 when error_code is absent, so a reply lacking the
			// field takes the success path.
			if (errorCode == 0) {
				final String code = jsonData.optString("code");
				final String payData = jsonData.optString("paydata");
				// Needs both non-empty paydata and a code equal to "success" in any letter case.
				if (!TextUtils.isEmpty(payData) && "success".equalsIgnoreCase(code)) {
					if (UnionPayManager.isUnionPayInstalled()) {
						com.unionpay.upomp.bypay.util.Utils.setPackageName(OrderCallback.this.owner.activity.getPackageName());
						UPOMP.init();
						Intent payOrderIntent = new Intent("com.garvotor.sdk.upomp.actqihoopp");
						payOrderIntent.setComponent(new ComponentName(OrderCallback.this.owner.activity, SplashActivity.class));						
						Bundle bundle = new Bundle();
						bundle.putString("xml", payData);
						payOrderIntent.putExtras(bundle);
						
						String resp = payData;
		        		// Takes the text between the merchantId tags: for
		        		// "<merchantId>123</merchantId>", start is 0, the tag length is 12, and
		        		// substring(12, 15) gives "123".
		        		int start = resp.indexOf("<merchantId>");
		        		int end = resp.indexOf("</merchantId>");
		        		UnionPayManager.merchantId = resp.substring("<merchantId>".length() + start, end);

		        		OrderCallback.this.owner.activity.startActivity(payOrderIntent);
						// Same preference key and mode 0 as UnionPayManager, so its
						// isWaitingForUnpayReturn and checkOrderMatch see and clear this flag.
						OrderCallback.this.owner.activity.getPreferences(0).edit().putBoolean("is_waiting_for_unpay_return", true).commit();
					} else {
						ToastUtil.show(OrderCallback.this.owner.activity, "支付失败", Gravity.BOTTOM);
						SdkLog.debug(UnionPayManager.TAG, "支付失败");
					}
					OrderCallback.this.owner.listener.hideProgress();
				} else {
					ToastUtil.show(OrderCallback.this.owner.activity, OutRes.getString(OutRes.string.order_num_achieve_fail), Toast.LENGTH_SHORT, Gravity.BOTTOM);
					OrderCallback.this.owner.listener.hideProgress();
				}
			} else {
				OrderCallback.this.owner.listener.hideProgress();														
            	// Only these two codes pass the server's "error" text to the listener; every other
            	// non-zero code gets the generic order-failure toast.
            	if (errorCode == 400 || errorCode == 4009909) {
            		String message = jsonData.optString("error");
                    OrderCallback.this.owner.listener.onPayError(errorCode, message);
                } else {
                    ToastUtil.show(OrderCallback.this.owner.activity, OutRes.getString(OutRes.string.order_num_achieve_fail), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                }
			}
		}else{
			ToastUtil.show(OrderCallback.this.owner.activity, OutRes.getString(OutRes.string.network_not_connected), Toast.LENGTH_SHORT, Gravity.BOTTOM);
			OrderCallback.this.owner.listener.hideProgress();
		}
	}
}
