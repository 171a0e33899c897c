/*
 * Handles the result of binding a phone number on the pay success screen. The map's result entry
 * is parsed as JSON, and only an errno of 0 hides the bind view and sets the activity's result. A
 * null map, text that cannot be parsed or any other errno leaves the screen unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.pay.view.PaySuccessView;

import java.util.Map;

import org.json.JSONObject;

public final class PaySuccessBindCallback implements BindCallback {
    final PaySuccessView paySuccessView;

    public PaySuccessBindCallback(PaySuccessView paySuccessView) {
        this.paySuccessView = paySuccessView;
    }

    @Override
    public final void onBindResult(Map map) {
        if (map != null) {
            JSONObject jSONObject = JsonUtil.toJSONObject((String) map.get("result"));
            SdkLog.debug("PaySuccessView", "onSmsBindPhoneNumberResult --> result = " + jSONObject);
            // optInt defaults to -1 here, so a reply without errno counts as a failure.
            if (jSONObject != null && jSONObject.optInt("errno", -1) == 0) {
                paySuccessView.hideBindPhoneView();
                paySuccessView.setResult(PaySuccessView.getActivity(paySuccessView));
            }
        }
    }
}
