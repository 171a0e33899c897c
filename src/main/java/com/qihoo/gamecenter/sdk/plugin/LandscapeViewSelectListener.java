/*
 * View callback that opens the landscape screen's popup menu at the view it is given, so the menu
 * appears at whichever view triggered it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeViewSelectListener implements ViewCallback {
    final LandscapeContentView contentView;

    public LandscapeViewSelectListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void onViewCallback(View view) {
        LandscapeContentView.getPopupMenuView(contentView).showAt(view);
    }
}
