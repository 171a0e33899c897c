/*
 * Reacts to view action 65281 by calling showPeiFuPage. Unlike LandscapeConfirmListener it does
 * not refresh the bubble view first, and it ignores other codes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeRefreshListener implements ViewActionListener {
    final LandscapeContentView contentView;

    public LandscapeRefreshListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void onViewAction(int i, View view) {
        if (65281 == i) {
            contentView.showPeiFuPage();
        }
    }
}
