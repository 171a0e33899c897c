/*
 * Click handler for PayExplainOrErrorView. It always hides the view. Only in error mode
 * (isExplainMode false) with a finish listener set does it pass the view's activity to that
 * listener. The byte constructor argument is ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.PayExplainOrErrorView;

public final class PayExplainClickListener implements View.OnClickListener {
    final PayExplainOrErrorView explainView;

    private PayExplainClickListener(PayExplainOrErrorView payExplainOrErrorView) {
        explainView = payExplainOrErrorView;
    }

    public PayExplainClickListener(PayExplainOrErrorView payExplainOrErrorView, byte b) {
        this(payExplainOrErrorView);
    }

    @Override
    public final void onClick(View view) {
        PayExplainOrErrorView.hideView(explainView);
        if (!PayExplainOrErrorView.isExplainMode(explainView) && PayExplainOrErrorView.getExplainFinishListener(explainView) != null) {
            PayExplainOrErrorView.getExplainFinishListener(explainView).onFinish(PayExplainOrErrorView.getActivity(explainView));
        }
    }
}
