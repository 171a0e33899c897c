/*
 * Reacts to view action 65281, the code that FixedPayButtonClickListener2 sends, by refreshing the
 * bubble view and then calling showPeiFuPage. Other codes are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeConfirmListener implements ViewActionListener {
    final LandscapeContentView contentView;

    public LandscapeConfirmListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void onViewAction(int i, View view) {
        if (65281 == i) {
            LandscapeContentView.getPayTplView(contentView).refreshBubbleView();
            contentView.showPeiFuPage();
        }
    }
}
