/*
 * Click handler that removes the attached post image: when the image view is tagged "yes", the
 * snapshot path is cleared, the placeholder bitmap is put back scaled to 60 by 60 dp, the view is
 * retagged "no" and the options panel is hidden.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.bbs.view.PostTopicView;

public final class RemoveImageListener implements View.OnClickListener {
   final PostTopicView postTopicView;

   public RemoveImageListener(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void onClick(View v) {
      ImageView imageView = PostTopicView.getImageView(this.postTopicView);
      Object tag = imageView.getTag();
      String tagText = String.valueOf(tag);
      // Any other tag, including a null one, leaves everything unchanged.
      if("yes".equals(tagText)) {
         PostTopicView.clearSnapPath(this.postTopicView);
         String placeholderName = "post_no_img_normal.png";
         Bitmap placeholder = PostTopicView.getResLoader(this.postTopicView).loadBitmap(placeholderName);
         Activity widthActivity = PostTopicView.getActivity(this.postTopicView);
         // dip2px converts 60 dp to pixels for the screen density, for example 120 px at a density
         // of 2.
         int width = Utils.dip2px(widthActivity, 60.0F);
         Activity heightActivity = PostTopicView.getActivity(this.postTopicView);
         int height = Utils.dip2px(heightActivity, 60.0F);
         ImageView targetView = PostTopicView.getImageView(this.postTopicView);
         targetView.setImageBitmap(Utils.getZoomBitmap(placeholder, width, height));
         ImageView taggedView = PostTopicView.getImageView(this.postTopicView);
         String noImageTag = "no";
         // With the "no" tag, the next ImageToggleListener click opens the picker instead of the
         // options panel.
         taggedView.setTag(noImageTag);
         View optionsLayout = PostTopicView.getImageOptionsLayout(this.postTopicView);
         optionsLayout.setVisibility(8);
      }

   }
}
