/*
 * Login callback for a pending topic post; on failure it shows a PostResultBar in mode 1 with the
 * post-failure text, and the finish event is ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class PostCallback implements LoginCallback {
    final PostTopicView postTopicView;

    public PostCallback(PostTopicView postTopicView) {
        this.postTopicView = postTopicView;
    }

    @Override
    public final void onSuccess() {
        // Success continues the pending post through checkLoginAndFinish.
        PostTopicView.checkLoginAndFinish(this.postTopicView);
    }

    @Override
    public final void onFailure() {
        // A new bar is built on each failure from the view's activity and intent.
        PostResultBar resultBar = new PostResultBar(PostTopicView.getActivity(this.postTopicView), PostTopicView.getIntent(this.postTopicView));
        String failTips = OutRes.getString(OutRes.string.topic_post_fail_tips);
        resultBar.show(1, failTips);
    }

    @Override
    public final void onFinish() {
    }
}
