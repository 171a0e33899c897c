package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bbs.view.PostTopicView;

/**
 * Opens the image picker directly on click.
 */
public final class OpenPickerClickListener implements View.OnClickListener {
   final PostTopicView postTopicView;

   public OpenPickerClickListener(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void onClick(View v) {
      PostTopicView topicView = this.postTopicView;
      PostTopicView.pickImage(topicView);
   }
}
