/*
 * Toggles expansion of a pay record row when a list item is tapped. It stores the tapped position
 * as the adapter's selection, collapses the previously clicked row when a different row is chosen,
 * then expands and scrolls to the tapped row. Tapping a row that is already expanded folds it back
 * and clears the selection.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.AdapterView;

import com.garvotor.outsdk.pay.view.PayRecordView;

public final class PayRecordItemClickListener implements AdapterView.OnItemClickListener {
    final PayRecordView recordView;

    private PayRecordItemClickListener(PayRecordView payRecordView) {
        this.recordView = payRecordView;
    }

    public PayRecordItemClickListener(PayRecordView payRecordView, byte b) {
        this(payRecordView);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SdkLog.debug("PayRecordView", " view=" + view + " position=" + i + " id=" + j);
        // The selection is set before the expand state is checked, so the collapse branch below
        // has to reset it.
        PayRecordView.getAdapter(recordView).setSelectedPosition(i);
        View lastClickedView = PayRecordView.getAdapter(recordView).getLastClickedView();
        SdkLog.debug("PayRecordView", " lastClickedView=" + lastClickedView);
        if (lastClickedView != null) {
            if (view == lastClickedView) {
                PayRecordView.getAdapter(recordView);
                if (PayRecordAdapter.isViewExpanded(lastClickedView)) {
                    PayRecordView.getAdapter(recordView);
                    PayRecordAdapter.collapseView(lastClickedView);
                    // -1 leaves no row selected once the tapped row folds back.
                    PayRecordView.getAdapter(recordView).setSelectedPosition(-1);
                    return;
                }
                PayRecordView.getAdapter(recordView).showExpandView(lastClickedView, i);
                recordView.scrollToView(view, i);
                return;
            }
            PayRecordView.getAdapter(recordView);
            // The earlier row is folded before the new one expands, so it does not stay open
            // beside it.
            PayRecordAdapter.collapseView(lastClickedView);
        }
        PayRecordView.getAdapter(recordView).showExpandView(view, i);
        recordView.scrollToView(view, i);
    }
}
