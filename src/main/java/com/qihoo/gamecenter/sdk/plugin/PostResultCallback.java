/*
 * Listener for the final post outcome that shows a PostResultBar either way; success also clears
 * the saved draft and stores the new post id as the tag of the bar's view button.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class PostResultCallback implements PostTopicListener {
    final PostTopicView postTopicView;

    public PostResultCallback(PostTopicView postTopicView) {
        this.postTopicView = postTopicView;
    }

    @Override
    public final void onFailure() {
        // Mode 1 is passed here for failure, against 0 on success below.
        PostResultBar failBar = new PostResultBar(PostTopicView.getActivity(this.postTopicView), PostTopicView.getIntent(this.postTopicView));
        String failTips = OutRes.getString(OutRes.string.topic_post_fail_tips);
        failBar.show(1, failTips);
    }

    @Override
    public final void onSuccess(String postId) {
        // The draft is cleared only on success, so after a failure it is still held.
        PostTopicView.setDraft((PostDraft) null);
        PostResultBar resultBar = new PostResultBar(PostTopicView.getActivity(this.postTopicView), PostTopicView.getIntent(this.postTopicView));
        String successTips = OutRes.getString(OutRes.string.topic_post_success_tips);
        resultBar.show(0, successTips);
        View viewButton = resultBar.viewButton;
        String tag = postId;
        viewButton.setTag(tag);
    }
}
