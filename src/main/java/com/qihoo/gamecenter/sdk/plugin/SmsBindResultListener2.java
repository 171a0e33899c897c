/*
 * Receives the SMS phone-binding result map and hides the bind-phone view of its SubmitedOrderView
 * when the result JSON reports errno 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.pay.view.SubmitedOrderView;

import java.util.Map;

import org.json.JSONObject;

public final class SmsBindResultListener2 implements BindCallback {
    final SubmitedOrderView orderView;

    public SmsBindResultListener2(SubmitedOrderView orderView) {
        this.orderView = orderView;
    }

    @Override
    public final void onBindResult(Map resultMap) {
        if (resultMap != null) {
            JSONObject result = JsonUtil.toJSONObject((String) resultMap.get("result"));
            SdkLog.debug("SubmitedOrderView", "onSmsBindPhoneNumberResult --> result = " + result);
            if (result != null) {
                // A missing errno defaults to -1, so a result without it leaves the bind view
                // visible. A null map or a null JSON is ignored as well.
                int errno = result.optInt("errno", -1);
                if (errno == 0) {
                    orderView.hideBindPhoneView();
                }
            }
        }
    }
}
