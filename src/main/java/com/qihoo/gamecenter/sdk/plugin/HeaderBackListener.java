/*
 * Back-button click handler for a header view; each click ends by finishing the header's activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bbs.view.HeaderView;

public final class HeaderBackListener implements View.OnClickListener {
    final HeaderView headerView;

    public HeaderBackListener(HeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View v) {
        if (HeaderView.getCallback(this.headerView) != null) {
            HeaderView.getCallback(this.headerView);
        }
        // Runs on every click, whether or not a callback is set.
        HeaderView.getActivity(this.headerView).finish();
    }
}
