/*
 * Handles the result of a phone-binding request for SubmitedOrderView. The map's "result" entry is
 * read as a JSON string, and only an errno of 0 hides the bind-phone prompt.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.pay.verticalview.SubmitedOrderView;

import java.util.Map;

import org.json.JSONObject;

public final class SmsBindResultListener implements BindCallback {
    final SubmitedOrderView view;

    public SmsBindResultListener(SubmitedOrderView submitedOrderView) {
        view = submitedOrderView;
    }

    @Override
    public final void onBindResult(Map map) {
        // A missing errno defaults to -1 and counts as failure. A null map or a null parsed result
        // also leaves the view unchanged.
        int defaultErrno = -1;
        if (map != null) {
            JSONObject result = JsonUtil.toJSONObject((String) map.get("result"));
            SdkLog.debug("SubmitedOrderView", "onSmsBindPhoneNumberResult --> result = " + result);
            if (result != null) {
                if (result.optInt("errno", defaultErrno) == 0) {
                    view.hideBindPhone();
                }
            }
        }
    }
}
