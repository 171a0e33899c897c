/*
 * Handles a pay result for a PayTplView. Success continues payment through callPayWithChannel with
 * channel "none". Failure shows a retry message, chosen by whether the view's intent carries an
 * app order id.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplViewResultListener implements ResultCallback {
    final PayTplView tplView;

    private PayTplViewResultListener(PayTplView tplView) {
        this.tplView = tplView;
    }

    public PayTplViewResultListener(PayTplView tplView, byte marker) {
        this(tplView);
    }

    @Override
    public final void onResult(Boolean success, String out_trade_no) {
        SdkLog.debug("PayTplView", "out_trade_no=" + out_trade_no + ", isSuccess = " + success);
        // success is a Boolean that is unboxed here, so a null value throws NullPointerException.
        if (success) {
            PayTplView.callPayWithChannel(tplView, "none");
        } else {
            // The intent is dereferenced without a check, so it must be set. A missing or empty
            // app_order_id picks the plain recharge retry text, and any other value picks the
            // order retry text.
            boolean processOrder = !TextUtils.isEmpty(PayTplView.getIntent(tplView).getStringExtra("app_order_id"));
            if(processOrder){
                PayTplView.getPayOperation(tplView).showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge_order), null);
            }else{
                PayTplView.getPayOperation(tplView).showPayResult(false, OutRes.getString(OutRes.string.retry_for_recharge), null);
            }
        }
    }
}
