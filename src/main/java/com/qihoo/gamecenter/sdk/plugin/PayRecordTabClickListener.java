/*
 * Switches the pay record view between its all, success and fail tabs, using each tab's tag as its
 * record type. A click on the tab that matches the current type does nothing. Any other click ends
 * a running load, styles only the clicked tab as selected, stores the new type and refreshes the
 * list.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.PayRecordView;

public final class PayRecordTabClickListener implements View.OnClickListener {
    final PayRecordView recordView;

    public PayRecordTabClickListener(PayRecordView payRecordView) {
        this.recordView = payRecordView;
    }

    @Override
    public final void onClick(View view) {
        // String.valueOf turns a null tag into "null", which is then compared like any other type
        // string.
        String str = String.valueOf(view.getTag());
        String recordType = PayRecordView.getRecordType(recordView);
        if (!recordType.equals(str)) {
            // A load for the old type is ended here so it is not left running when the refresh for
            // the new type starts.
            if (PayRecordView.isLoading(recordView)) {
                PayRecordView.finishLoading(recordView);
            }
            if (view == PayRecordView.getAllTab(recordView)) {
                PayRecordView.updateTabStyle(recordView, PayRecordView.getAllTab(recordView), true);
                PayRecordView.updateTabStyle(recordView, PayRecordView.getSuccessTab(recordView), false);
                PayRecordView.updateTabStyle(recordView, PayRecordView.getFailTab(recordView), false);
            } else if (view == PayRecordView.getSuccessTab(recordView)) {
                PayRecordView.updateTabStyle(recordView, PayRecordView.getAllTab(recordView), false);
                PayRecordView.updateTabStyle(recordView, PayRecordView.getSuccessTab(recordView), true);
                PayRecordView.updateTabStyle(recordView, PayRecordView.getFailTab(recordView), false);
            } else if (view == PayRecordView.getFailTab(recordView)) {
                PayRecordView.updateTabStyle(recordView, PayRecordView.getAllTab(recordView), false);
                PayRecordView.updateTabStyle(recordView, PayRecordView.getSuccessTab(recordView), false);
                PayRecordView.updateTabStyle(recordView, PayRecordView.getFailTab(recordView), true);
            }
            PayRecordView.setRecordType(recordView, str);
            recordView.refresh();
        }
    }
}
