/*
 * Runs when a history load finishes and tells the pay record view to drop its stored load task
 * through clearLoadTask.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.view.PayRecordView;

public final class PayRecordRefreshListener implements HistoryLoadListener {
    final PayRecordView recordView;

    public PayRecordRefreshListener(PayRecordView payRecordView) {
        this.recordView = payRecordView;
    }

    @Override
    public final void onLoaded() {
        PayRecordView.clearLoadTask(recordView);
    }
}
