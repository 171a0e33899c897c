/*
 * Closes the feedback screen on click by destroying the FeedBackView's web viewer first, then
 * finishing the activity returned by getActivity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.feedback.view.FeedBackView;

public final class FeedBackCloseListener implements View.OnClickListener {
    final FeedBackView feedBackView;

    public FeedBackCloseListener(FeedBackView feedBackView2) {
        feedBackView = feedBackView2;
    }

    @Override
    public final void onClick(View view) {
        FeedBackView.getWebViewer(feedBackView).destroy();
        FeedBackView.getActivity(feedBackView).finish();
    }
}
