/*
 * Handles the forum lookup response for a pending post. It parses the JSON, takes forum_id from a
 * nested content string, and fills the view's submit task with that id and the saved draft. If the
 * draft has a snapshot path, the image is uploaded first through PostImageUploadTask and posting
 * goes on in PostImageTermination; otherwise the topic is submitted at once. A missing or
 * malformed part ends in the post-failure dialog, and a non-zero error code goes to the inherited
 * showToast.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.bbs.view.PostTopicView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ForumIdTermination extends BaseTaskTermination {
   /**
    * Weak, so a pending task does not keep a closed PostTopicView alive; each use checks the
    * result for null.
    */
   private WeakReference viewRef;

   public ForumIdTermination(PostTopicView postTopicView) {
      this.viewRef = new WeakReference(postTopicView);
   }

   private void showForumError() {
      PostTopicView view = (PostTopicView)this.viewRef.get();
      if(view != null) {
         PostTopicView.showPostFailDialog(view);
      }
   }

   @Override
   public final void callBack(String result, Context context) {
      String tag = "PostTopicView";
      String message = "QueryForumTask ----------------> result = " + result;
      SdkLog.debug(tag, message);
      JSONObject json = JsonUtil.toJSONObject(result);
      if(json == null) {
         this.showForumError();
      } else {
         String errorCodeKey = "error_code";
         // Starts at -1 so a missing or non-integer error_code counts as a failure and takes the
         // toast branch.
         int errorCode = -1;

         try {
            int code = json.getInt(errorCodeKey);
            errorCode = code;
         } catch (Exception e) {
            e.printStackTrace();
         }

         if(errorCode != 0) {
            this.showToast(json, context);
         } else {
            String contentKey = "content";
            String contentText = json.optString(contentKey);
            // content holds JSON encoded as a string, so it is parsed a second time; a null result
            // ends in the failure dialog.
            JSONObject content = JsonUtil.toJSONObject(contentText);
            if(content == null) {
               this.showForumError();
            } else {
               String forumIdKey = "forum_id";
               String forumId = content.optString(forumIdKey);
               if(TextUtils.isEmpty(forumId)) {
                  this.showForumError();
               } else {
                  PostTopicView view = (PostTopicView)this.viewRef.get();
                  // If the view is gone, nothing is shown and the post is dropped without notice.
                  if(view != null) {
                     BbsTopicPoster poster = PostTopicView.getSubmitTask(view);
                     String title = PostTopicView.getDraft().title;
                     String draftContent = PostTopicView.getDraft().content;
                     String snapPath = PostTopicView.getDraft().snapPath;
                     poster.forumId = forumId;
                     poster.subject = title;
                     poster.content = draftContent;
                     poster.imageUrl = snapPath;
                     if(!TextUtils.isEmpty(poster.imageUrl)) {
                        Context posterContext = poster.context;
                        Intent posterIntent = poster.intent;
                        PostImageUploadTask uploadTask = new PostImageUploadTask(posterContext, posterIntent);
                        PostImageTermination callback = new PostImageTermination(poster, (byte) 0);
                        String[] params = new String[1];
                        String imageUrl = poster.imageUrl;
                        params[0] = imageUrl;
                        uploadTask.execute(callback, params);
                     } else {
                        // A blank snapshot path skips the upload, and the submit gets a null image
                        // value.
                        poster.submit((String)null);
                     }
                  }
               }
            }
         }
      }

   }
}
