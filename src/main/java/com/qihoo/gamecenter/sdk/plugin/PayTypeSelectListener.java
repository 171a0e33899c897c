/*
 * Selects a pay type item on click, but ignores a click on the item already held in selectedView,
 * so selectItem runs only when the selection changes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.PayTypeView;

public final class PayTypeSelectListener implements View.OnClickListener {
    final PayTypeView typeView;

    private PayTypeSelectListener(PayTypeView payTypeView) {
        this.typeView = payTypeView;
    }

    public PayTypeSelectListener(PayTypeView payTypeView, byte b) {
        this(payTypeView);
    }

    @Override
    public final void onClick(View view) {
        if (view != typeView.selectedView) {
            PayTypeView.selectItem(typeView, view);
        }
    }
}
