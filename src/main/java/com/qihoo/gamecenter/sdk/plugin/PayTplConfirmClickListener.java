/*
 * When the confirm control is clicked, opens the pay explanation by handing PayExplainHelper the
 * view's activity, intent, pay template and pay operation.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplConfirmClickListener implements View.OnClickListener {
    final PayTplView tplView;

    public PayTplConfirmClickListener(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    @Override
    public final void onClick(View view) {
        PayExplainHelper.getPayExplain(PayTplView.getActivity(tplView), PayTplView.getIntent(tplView), tplView.payTpl, PayTplView.getPayOperation(tplView));
    }
}
