/*
 * Click handler for FixedPayView that asks its operationChanges callback to show the card-money
 * chooser; it never reads the clicked view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.FixedPayView;

public final class FixedPayConfirmClickListener implements View.OnClickListener {
    final FixedPayView payView;

    public FixedPayConfirmClickListener(FixedPayView fixedPayView) {
        payView = fixedPayView;
    }

    @Override
    public final void onClick(View view) {
        payView.operationChanges.showCardMoney();
    }
}
