/*
 * Keeps the pay button of a pay template view in step with balance refreshes. The button is
 * disabled when a refresh starts and enabled again once a balance arrives that can cover the
 * payment. In fixed mode the balance must be positive and at least the fixed amount; otherwise any
 * positive balance is enough, and the money item is reselected when z is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplBalanceListener implements BalanceListener2 {
    final PayTplView tplView;

    private PayTplBalanceListener(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    public PayTplBalanceListener(PayTplView payTplView, byte b) {
        this(payTplView);
    }

    @Override
    public final void onRefresh() {
        PayTplView.getGoPayButton(tplView).setEnabled(false);
    }

    @Override
    public final void onBalanceUpdated(long j, boolean z) {
        if (PayTplView.isFixedMode(tplView)) {
            long b = PayTplView.getFixedPayView(tplView).getAmount();
            // With a fixed amount of 600, a balance of 500 keeps the button disabled and a balance
            // of 600 enables it; a view without a balance always enables it.
            if (!PayTplView.getQiBiBalanceView(tplView).hasBalance() || (j > 0 && j >= b)) {
                PayTplView.getGoPayButton(tplView).setEnabled(true);
            }
        } else {
            if (!PayTplView.getQiBiBalanceView(tplView).hasBalance() || j > 0) {
                PayTplView.getGoPayButton(tplView).setEnabled(true);
            }
            if (z) {
                PayTplView.getDefineMoneyView(tplView).reselectMoneyItem(j, z);
            }
        }
    }
}
