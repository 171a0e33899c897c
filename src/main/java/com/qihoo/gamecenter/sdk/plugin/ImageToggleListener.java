/*
 * Click handler for the post image slot: the clicked view's tag decides between opening the image
 * picker and showing the image options panel.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.view.View;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class ImageToggleListener implements View.OnClickListener {
   final PostTopicView postTopicView;

   public ImageToggleListener(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void onClick(View v) {
      Object tag = v.getTag();
      // String.valueOf turns a null tag into "null", so an untagged view takes the options branch,
      // not the picker.
      String tagText = String.valueOf(tag);
      if("no".equals(tagText)) {
         PostTopicView topicView = this.postTopicView;
         PostTopicView.pickImage(topicView);
      } else {
         Activity activity = PostTopicView.getActivity(this.postTopicView);
         Utils.hideKeyBoard(activity);
         View optionsLayout = PostTopicView.getImageOptionsLayout(this.postTopicView);
         optionsLayout.setVisibility(0);
      }
   }
}
