/*
 * When a contact channel is picked, updates the contact field: its hint comes from the hint array
 * at that position, its text is restored only for the saved channel and cleared otherwise, and
 * position 4 gets its own input type.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.widget.AdapterView;

import com.garvotor.outsdk.cservice.FeedBackLayout;

public final class FeedbackTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final FeedBackLayout layout;

    public FeedbackTypeSelectListener(FeedBackLayout feedBackLayout) {
        this.layout = feedBackLayout;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The position indexes the hint array directly, so the array needs an entry for every
        // adapter item.
        FeedBackLayout.getContactEdit(this.layout).setHint(FeedBackLayout.getChannelHints(this.layout)[i]);
        if (i == FeedBackLayout.getSelectedChannel(this.layout)) {
            FeedBackLayout.getContactEdit(this.layout).setText(FeedBackLayout.getContact(this.layout));
        } else {
            FeedBackLayout.getContactEdit(this.layout).setText("");
        }
        if (i != 4) {
            FeedBackLayout.getContactEdit(this.layout).setInputType(146);
        } else {
            FeedBackLayout.getContactEdit(this.layout).setInputType(145);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
