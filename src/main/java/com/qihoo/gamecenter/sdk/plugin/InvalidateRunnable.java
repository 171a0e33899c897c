/*
 * Runnable that lays out the PostTopicView's suggestion view again and then invalidates it, so it
 * is redrawn with the new layout.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class InvalidateRunnable implements Runnable {
   final PostTopicView postTopicView;

   public InvalidateRunnable(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void run() {
      PostTopicView.relayoutSuggestView(this.postTopicView);
      PostTopicView.getSuggestView(this.postTopicView).invalidate();
   }
}
