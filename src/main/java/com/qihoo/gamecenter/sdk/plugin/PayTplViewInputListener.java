/*
 * Balance listener for a PayTplView that enables the go-pay button when a balance update allows
 * payment and disables it on refresh. onBalanceChanged never disables the button, so a balance too
 * low leaves it as onRefresh set it. In fixed mode the balance must cover the fixed amount;
 * otherwise any positive balance is enough.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplViewInputListener implements BalanceListener {
    final PayTplView tplView;

    private PayTplViewInputListener(PayTplView tplView) {
        this.tplView = tplView;
    }

    /**
     * The byte argument is never read. It only selects this public overload.
     */
    public PayTplViewInputListener(PayTplView tplView, byte marker) {
        this(tplView);
    }

    @Override
    public final void onBalanceChanged(long balance, boolean custom_input) {
        // Enable goto pay button
        if (PayTplView.isFixedMode(tplView)) {
            long fixedAmount = PayTplView.getFixedPayView(tplView).getAmount();
            // With a balance present, the button is enabled only for a positive balance of at
            // least the fixed amount. For example, fixed 500 with balance 300 changes nothing.
            if (PayTplView.getQiBiBalanceView(tplView).hasBalance()) {
                if (balance > 0 && (balance >= fixedAmount)) {
                    PayTplView.getGoPayButton(tplView).setEnabled(true);
                }
            } else {
                // Without a balance, the button is enabled whatever balance value was reported.
                PayTplView.getGoPayButton(tplView).setEnabled(true);
            }
        } else {
            if (PayTplView.getQiBiBalanceView(tplView).hasBalance()) {
                if (balance > 0) {
                    PayTplView.getGoPayButton(tplView).setEnabled(true);
                }
            } else {
                PayTplView.getGoPayButton(tplView).setEnabled(true);
            }
            // Only custom input makes the define-money view reselect a money item for the new
            // balance.
            if (custom_input) {
                PayTplView.getDefineMoneyView(tplView).reselectMoneyItem(balance, custom_input);
            }
        }
    }

    /**
     * Disabling here is undone only by a later onBalanceChanged call that meets the enabling
     * conditions.
     */
    @Override
    public final void onRefresh() {
        // Disable goto pay button
        PayTplView.getGoPayButton(tplView).setEnabled(false);
    }
}
