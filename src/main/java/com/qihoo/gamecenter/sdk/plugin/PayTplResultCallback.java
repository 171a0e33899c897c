/*
 * Receives the outcome of a pay step for the pay template view. Success continues with
 * callPayWithChannel using the channel "none". Failure shows a failed pay result with a retry
 * message, and uses the order-specific text when the intent carries a non-empty app_order_id.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplResultCallback implements ResultCallback {
    final PayTplView tplView;

    private PayTplResultCallback(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    public PayTplResultCallback(PayTplView payTplView, byte b) {
        this(payTplView);
    }

    @Override
    public final void onResult(Boolean bool, String str) {
        SdkLog.debug("PayTplView", "out_trade_no=" + str + ", isSuccess = " + bool);
        if (bool.booleanValue()) {
            PayTplView.callPayWithChannel(tplView, "none");
        } else if (TextUtils.isEmpty(PayTplView.getIntent(tplView).getStringExtra("app_order_id"))) {
            PayTplView.getPayOperation(tplView).showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge), null);
        } else {
            PayTplView.getPayOperation(tplView).showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge_order), null);
        }
    }
}
