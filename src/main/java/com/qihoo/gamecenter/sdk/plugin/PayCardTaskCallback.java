/*
 * Handles the network reply of a card payment task for a PayTplView. After the base class has
 * processed the raw content, the error_code in the parsed JSON picks the outcome. Zero shows the
 * submitted order. Codes 19 and 17 show a toast. Codes 18, 16, 15 and 1014 report a pay error
 * prefixed with the card type name and number. Any other code reports the server's error text.
 * hideProgressView sends progress hiding to the same view's pay operation.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

import org.json.JSONObject;

public final class PayCardTaskCallback extends BaseTaskTermination {
	final PayTplView tplView;
	
	private PayCardTaskCallback(PayTplView tplView) {
		this.tplView = tplView;
	}

	/**
	 * The byte argument is never read. It only selects this public overload, which delegates to
	 * the private constructor.
	 */
	public PayCardTaskCallback(PayTplView tplView, byte marker) {
		this(tplView);
	}
	@Override
	public final void callBack(String content, Context mContext) {
		super.callBack(content, mContext);
		JSONObject obj = getNetworkContentJson();
		// When no JSON is available the callback stops here, so no toast or error is shown.
		if (obj != null) {
			// optInt returns 0 when error_code is missing or not numeric, so a reply without that
			// field takes the success branch.
			int resultState = obj.optInt("error_code");
			SdkLog.debug("PayTplView", "Pay Card ResultCode:"+ resultState);
			if (resultState == 0) {
				// optString never returns null, so showSubmitedOrder always gets a string, even
				// when order_id is missing.
				String orderId = obj.optString("order_id");
				PayTplView.showSubmitedOrder(tplView, orderId);
			} else if (resultState == 19) {
				// Codes 19 and 17 only toast the prefixed tip at the bottom of the activity. They
				// do not call onPayError, so the pay operation is not told of a failure.
				String mPrefix = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), obj
						.optString("card_type_name"), obj.optString("card_number"));
				String tips = OutRes.getString(OutRes.string.pay_errorcode_19);
				ToastUtil.show(PayTplView.getActivity(tplView), mPrefix + tips,
						Toast.LENGTH_SHORT, Gravity.BOTTOM);
			} else if (resultState == 18) {
				String mPrefix = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), obj
						.optString("card_type_name"), obj.optString("card_number"));
				// Code 18 appends the server's own error text to the card prefix instead of a
				// local resource string.
				PayTplView.getPayOperation(tplView).onPayError(resultState,
						mPrefix + obj.optString("error"));
			} else if (resultState == 17) {
				String mPrefix = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), obj
						.optString("card_type_name"), obj.optString("card_number"));
				String tips = OutRes.getString(OutRes.string.pay_errorcode_17);
				ToastUtil.show(PayTplView.getActivity(tplView), mPrefix + tips,
						Toast.LENGTH_SHORT, Gravity.BOTTOM);
			} else if (resultState == 16) {
				String mPrefix = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), obj
						.optString("card_type_name"), obj.optString("card_number"));
				String tips = OutRes.getString(OutRes.string.pay_errorcode_16);
				// Codes 16 and 15 report a local tip string with the card prefix through
				// onPayError and pass the code unchanged.
				PayTplView.getPayOperation(tplView).onPayError(
						resultState, mPrefix + tips);
			} else if (resultState == 15) {
				String mPrefix = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), obj
						.optString("card_type_name"), obj.optString("card_number"));
				String tips = OutRes.getString(OutRes.string.pay_errorcode_15);
				PayTplView.getPayOperation(tplView).onPayError(
						resultState, mPrefix + tips);
			} else if (resultState == 1014) {
				String mPrefix = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix), obj
						.optString("card_type_name"), obj.optString("card_number"));
				String tips = OutRes.getString(OutRes.string.pay_errorcode_1014);
				// Code 1014 is forwarded to onPayError as 104, so handlers see 104 instead of
				// 1014.
				PayTplView.getPayOperation(tplView).onPayError(
						104, mPrefix + tips);
			} else {
                String cardTypeName = obj.optString("card_type_name");
                String cardNumber = obj.optString("card_number");
                String mPrefix = "";
                // The prefix is added only when both card fields are non-empty. For example, a
                // reply with card_type_name set but card_number missing shows just the error text.
                if (!TextUtils.isEmpty(cardTypeName) && !TextUtils.isEmpty(cardNumber)) {
                    mPrefix = String.format(OutRes.getString(OutRes.string.pay_errorcode_prefix),
                            obj.optString("card_type_name"), obj.optString("card_number"));
                }
                String error = obj.optString("error");
                PayTplView.getPayOperation(tplView).onPayError(
                        resultState, mPrefix + error);

			}
		}
	}
	@Override
	public final void hideProgressView() {
		// Overrides the base hook and hands the hiding to the pay operation of the same
		// PayTplView.
		PayTplView.getPayOperation(tplView).hideProgress();
	}
}
