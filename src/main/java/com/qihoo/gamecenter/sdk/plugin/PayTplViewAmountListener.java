/*
 * Countdown listener that, on each tick, stores the remaining value in the PayTplView's payTpl and
 * refreshes the exchange tips shown by the pay type tip view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplViewAmountListener implements CountdownListener {
	final PayTplView tplView;
	
	private PayTplViewAmountListener(PayTplView tplView) {
		this.tplView = tplView;
	}

	public PayTplViewAmountListener(PayTplView tplView, byte marker) {
		this(tplView);
	}
    @Override
    public final void onTick(long remain) {
        // The remaining value overwrites payTpl.createTime, and setExchangeTips below receives
        // that updated payTpl.
        tplView.payTpl.createTime = remain;
        // The resource string is only the fallback. Whenever an intent exists, its product_name
        // extra replaces it, even when that extra is absent and getStringExtra returns null.
        String productName = OutRes.getString(OutRes.string.liang_silver);
        if (PayTplView.getIntent(tplView) != null) {
            productName = PayTplView.getIntent(tplView).getStringExtra("product_name");
        }
        PayTplView.getPayTypeTipView(tplView).setExchangeTips(tplView.payTpl, productName);
    }
}
