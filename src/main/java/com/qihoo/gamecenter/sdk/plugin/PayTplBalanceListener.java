package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.view.PayTplView;

/**
 * Keeps the pay button disabled while the balance loads and decides whether to enable it
 * afterwards.
 */
public final class PayTplBalanceListener implements BalanceListener2 {
    final PayTplView tplView;

    private PayTplBalanceListener(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    public PayTplBalanceListener(PayTplView payTplView, byte b) {
        this(payTplView);
    }

    @Override
    public final void onBalanceLoading() {
        PayTplView.getPayButton(tplView).setEnabled(false);
    }

    @Override
    public final void onBalanceLoaded(long j, boolean z) {
        if (PayTplView.isFixedPay(tplView)) {
            long b = PayTplView.getFixedPay(tplView).getPayAmount();
            // A fixed amount needs a positive balance at least that large when the balance option
            // is checked. Otherwise the button stays disabled.
            if (!PayTplView.getQiBiBalance(tplView).isChecked() || (j > 0 && j >= b)) {
                PayTplView.getPayButton(tplView).setEnabled(true);
            }
        } else {
            // A custom amount only needs a positive balance when the balance option is checked.
            if (!PayTplView.getQiBiBalance(tplView).isChecked() || j > 0) {
                PayTplView.getPayButton(tplView).setEnabled(true);
            }
            if (z) {
                PayTplView.getDefineMoney(tplView).onBalanceLoaded(j, z);
            }
        }
    }
}
