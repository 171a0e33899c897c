/*
 * Click handler that collapses the image options panel of a PostTopicView by setting it to
 * View.GONE (8), so it takes no room in the layout.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class HideViewClickListener implements View.OnClickListener {
   final PostTopicView postTopicView;

   public HideViewClickListener(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void onClick(View v) {
      View optionsLayout = PostTopicView.getImageOptionsLayout(this.postTopicView);
      optionsLayout.setVisibility(8);
   }
}
