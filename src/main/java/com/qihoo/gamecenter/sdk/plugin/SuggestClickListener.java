/*
 * Click handler that hides the PostTopicView's suggestion view if there is one; with no suggestion
 * view the click does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class SuggestClickListener implements View.OnClickListener {

    final PostTopicView postTopicView;

    public SuggestClickListener(PostTopicView postTopicView) {
        this.postTopicView = postTopicView;
    }

    @Override
    public final void onClick(View v) {
        if(PostTopicView.getSuggestView(this.postTopicView) != null) {
            PostTopicView.getSuggestView(this.postTopicView).hide();
         }

    }
}
