/*
 * Relays page load events to the FeedBackView: onStart shows its progress view's loading indicator
 * and onFinish hides it again, so the indicator is visible for each page load.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.feedback.view.FeedBackView;

public final class FeedBackEventListener implements PageCallback {
    final FeedBackView feedBackView;

    public FeedBackEventListener(FeedBackView feedBackView2) {
        feedBackView = feedBackView2;
    }

    @Override
    public final void onStart() {
        FeedBackView.getProgressView(feedBackView).showLoading();
    }

    @Override
    public final void onFinish() {
        FeedBackView.getProgressView(feedBackView).hideLoading();
    }
}
