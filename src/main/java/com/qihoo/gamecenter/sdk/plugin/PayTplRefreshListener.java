/*
 * Acts as an action callback that scrolls the pay template view to its bottom through
 * PayTplView.scrollToBottom.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.verticalview.PayTplView;

public final class PayTplRefreshListener implements ActionCallback2 {
    final PayTplView tplView;

    private PayTplRefreshListener(PayTplView payTplView) {
        this.tplView = payTplView;
    }

    public PayTplRefreshListener(PayTplView payTplView, byte b) {
        this(payTplView);
    }

    @Override
    public final void invoke() {
        PayTplView.scrollToBottom(tplView);
    }
}
