/*
 * Receives the result of a phone-binding request for a PaySuccessView. On success it hides the
 * bind-phone view and sets the result on the view's activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.pay.verticalview.PaySuccessView;

import java.util.Map;

import org.json.JSONObject;

public final class PaySuccessSmsBindListener implements BindCallback {
	final PaySuccessView resultView;
	
	public PaySuccessSmsBindListener(PaySuccessView resultView) {
		this.resultView = resultView;
	}
	@Override
	public final void onBindResult(Map info) {
		if (info != null) {
			// The result entry is cast to String, so a value of another type throws
			// ClassCastException.
			String json = (String) info.get("result");
			JSONObject result = JsonUtil.toJSONObject(json);
			SdkLog.debug("PaySuccessView", "onSmsBindPhoneNumberResult --> result = "
					+ result);
			if (result != null) {
				// A missing errno defaults to -1, so only an explicit errno of 0 counts as
				// success. Any other value is ignored without feedback.
				int errno = result.optInt("errno", -1);
				if (errno == 0) {
					resultView.hideBindPhoneView();
					resultView.setResult(PaySuccessView.getActivity(resultView));
				}
			}
		}
	}
}
