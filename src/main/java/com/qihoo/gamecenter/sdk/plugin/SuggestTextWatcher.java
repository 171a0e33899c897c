/*
 * Text watcher that hides the PostTopicView's suggestion view on every text change; the before and
 * after hooks do nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextWatcher;

import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class SuggestTextWatcher implements TextWatcher {
   final PostTopicView postTopicView;

   public SuggestTextWatcher(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void afterTextChanged(Editable s) {
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // A null suggestion view makes each change a no-op.
      if(PostTopicView.getSuggestView(this.postTopicView) != null) {
         PostTopicView.getSuggestView(this.postTopicView).hide();
      }

   }
}
