/*
 * Back callback for the landscape screen. When onBackPressed2 returns false, meaning the content
 * view did not handle the press, it calls tryFinishPay and then finishes the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.view.LandscapeContentView;

public final class LandscapeBackListener implements SimpleCallback {
    final LandscapeContentView contentView;

    public LandscapeBackListener(LandscapeContentView landscapeContentView) {
        contentView = landscapeContentView;
    }

    @Override
    public final void onCallback() {
        if (!contentView.onBackPressed2()) {
            contentView.tryFinishPay();
            LandscapeContentView.getActivity(contentView).finish();
        }
    }
}
