/*
 * On each countdown tick, stores the tick value as the pay template's createTime and refreshes the
 * exchange tips in the pay type tip view. The product name comes from the intent's product_name
 * extra, or from a default resource string when the view has no intent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplExchangeListener implements CountdownListener {
    final PayTplView tplView;

    private PayTplExchangeListener(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    public PayTplExchangeListener(PayTplView payTplView, byte b) {
        this(payTplView);
    }

    @Override
    public final void onTick(long j) {
        tplView.payTpl.createTime = j;
        String defaultName = OutRes.getString(OutRes.string.liang_silver);
        String string;
        if (PayTplView.getIntent(tplView) != null) {
            // An intent without a product_name extra makes getStringExtra return null, and the
            // default is not used in that case.
            string = PayTplView.getIntent(tplView).getStringExtra("product_name");
        } else {
            string = defaultName;
        }
        PayTplView.getPayTypeTipView(tplView).setExchangeTips(tplView.payTpl, string);
    }
}
