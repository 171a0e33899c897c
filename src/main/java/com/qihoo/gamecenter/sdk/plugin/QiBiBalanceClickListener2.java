/*
 * Click handler that asks its QiBiBalanceView to load the balance again, passing false as the
 * silent flag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.QiBiBalanceView;

public final class QiBiBalanceClickListener2 implements View.OnClickListener {
    final QiBiBalanceView balanceView;

    public QiBiBalanceClickListener2(QiBiBalanceView balanceView) {
        this.balanceView = balanceView;
    }

    @Override
    public final void onClick(View v) {
        balanceView.loadBalance(false);
    }
}
