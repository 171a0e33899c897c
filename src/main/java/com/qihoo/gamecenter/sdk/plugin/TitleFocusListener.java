/*
 * Focus listener that hides the PostTopicView's suggestion view when the watched field gains
 * focus; losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class TitleFocusListener implements View.OnFocusChangeListener {

    final PostTopicView postTopicView;

   public TitleFocusListener(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
      if(hasFocus) {
         // Skipped when there is no suggestion view.
         if(PostTopicView.getSuggestView(this.postTopicView) != null) {
            PostTopicView.getSuggestView(this.postTopicView).hide();
         }
      }

   }
}
