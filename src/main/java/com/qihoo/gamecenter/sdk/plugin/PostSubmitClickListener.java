/*
 * Validates the post form on click and, if every check passes, starts posting. When the user-name
 * field is shown, the name is checked first; then the title, the content and a 15-second gap since
 * the last post. Each failed check shows one bottom toast and stops, mostly focusing the field at
 * fault. On success the post button is disabled, the draft and post time are stored on
 * PostTopicView, and the flow goes either to the name confirm dialog or straight to
 * checkLoginAndFinish.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qihoo.gamecenter.plugin.common.account.AccountUtils;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.bbs.view.PostTopicView;

import java.util.Locale;

public final class PostSubmitClickListener implements View.OnClickListener {
   final PostTopicView postTopicView;

   public PostSubmitClickListener(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void onClick(View v) {
      Activity activity = PostTopicView.getActivity(this.postTopicView);
      Utils.hideKeyBoard(activity);
      // Name rules apply only while the name field is visible; they run in order, and the first
      // failure toasts and sets valid to false.
      if(PostTopicView.getUserNameEdit(this.postTopicView).isShown()) {
         boolean valid = true;
         Activity toastActivity = PostTopicView.getActivity(this.postTopicView);
         String userName = PostTopicView.getUserName(this.postTopicView);
         if(TextUtils.isEmpty(userName)) {
            String emptyTips = OutRes.getString(OutRes.string.pay_login_name_can_not_be_empty);
            ToastUtil.show2Bottom(toastActivity, emptyTips);
            valid = false;
         } else if(userName.length() < 2) {
            String tooShortFormat = OutRes.getString(OutRes.string.reg_name_too_short);
            Object[] tooShortArgs = new Object[1];
            Integer minLength = Integer.valueOf(2);
            tooShortArgs[0] = minLength;
            String tooShortTips = String.format(tooShortFormat, tooShortArgs);
            ToastUtil.show2Bottom(toastActivity, tooShortTips);
            valid = false;
         } else if(TextUtils.isDigitsOnly(userName)) {
            String digitTips = OutRes.getString(OutRes.string.reg_name_only_digit);
            ToastUtil.show2Bottom(toastActivity, digitTips);
            valid = false;
         } else {
            Locale locale = Locale.getDefault();
            // Upper-casing with the default locale makes the prefix check ignore case, so a
            // lower-case form of the prefix is refused too.
            String upperName = userName.toUpperCase(locale);
            String reservedPrefix = "360U";
            if(upperName.startsWith(reservedPrefix)) {
               String prefixTips = OutRes.getString(OutRes.string.reg_name_start_360U);
               ToastUtil.show2Bottom(toastActivity, prefixTips);
               valid = false;
            } else if(userName.length() > 14) {
               String tooLongFormat = OutRes.getString(OutRes.string.reg_name_too_long);
               Object[] tooLongArgs = new Object[1];
               Integer maxLength = Integer.valueOf(14);
               tooLongArgs[0] = maxLength;
               String tooLongTips = String.format(tooLongFormat, tooLongArgs);
               ToastUtil.show2Bottom(toastActivity, tooLongTips);
               valid = false;
            } else if(!AccountUtils.isUserNameWhichAllowChinese(userName)) {
               String specialTips = OutRes.getString(OutRes.string.reg_name_with_special);
               ToastUtil.show2Bottom(toastActivity, specialTips);
               valid = false;
            }
         }

         if(!valid) {
            return;
         }
      }

      Activity postActivity = PostTopicView.getActivity(this.postTopicView);
      String title = PostTopicView.getTitle(this.postTopicView);
      // An empty title focuses the title field; the 80 limit is measured with Utils.getCharLength,
      // not String.length.
      if(TextUtils.isEmpty(title)) {
         String titleEmptyTips = OutRes.getString(OutRes.string.topic_title_empty_tips);
         ToastUtil.show2Bottom(postActivity, titleEmptyTips);
         PostTopicView.getTitleEdit(this.postTopicView).requestFocus();
      } else if(Utils.getCharLength(title) > 80) {
         String titleTooLongFormat = OutRes.getString(OutRes.string.topic_title_too_long_tips);
         Object[] titleTooLongArgs = new Object[1];
         Integer maxTitleLength = Integer.valueOf(80);
         titleTooLongArgs[0] = maxTitleLength;
         String titleTooLongTips = String.format(titleTooLongFormat, titleTooLongArgs);
         ToastUtil.show2Bottom(postActivity, titleTooLongTips);
         PostTopicView.getTitleEdit(this.postTopicView).requestFocus();
      } else {
         String content = PostTopicView.getContentText(this.postTopicView);
         // With a snapshot attached, content may be empty or shorter than 10; without one it must
         // be non-empty and at least 10 long.
         boolean noSnapshot = TextUtils.isEmpty(PostTopicView.getSnapPath(this.postTopicView));
         if(noSnapshot) {
            boolean contentEmpty = TextUtils.isEmpty(content);
            if(contentEmpty) {
               String contentEmptyTips = OutRes.getString(OutRes.string.topic_content_empty_tips);
               ToastUtil.show2Bottom(postActivity, contentEmptyTips);
               PostTopicView.getContentEdit(this.postTopicView).requestFocus();
               return;
            }

            if(Utils.getCharLength(content) < 10) {
               String contentTooShortFormat = OutRes.getString(OutRes.string.topic_content_too_short_tips);
               Object[] contentTooShortArgs = new Object[1];
               Integer minContentLength = Integer.valueOf(10);
               contentTooShortArgs[0] = minContentLength;
               String contentTooShortTips = String.format(contentTooShortFormat, contentTooShortArgs);
               ToastUtil.show2Bottom(postActivity, contentTooShortTips);
               PostTopicView.getContentEdit(this.postTopicView).requestFocus();
               return;
            }
         }

         // The 20000 maximum applies whether or not there is a snapshot.
         if(Utils.getCharLength(content) > 20000) {
            String contentTooLongFormat = OutRes.getString(OutRes.string.topic_content_too_long_tips);
            Object[] contentTooLongArgs = new Object[1];
            Integer maxContentLength = Integer.valueOf(20000);
            contentTooLongArgs[0] = maxContentLength;
            String contentTooLongTips = String.format(contentTooLongFormat, contentTooLongArgs);
            ToastUtil.show2Bottom(postActivity, contentTooLongTips);
            PostTopicView.getContentEdit(this.postTopicView).requestFocus();
         } else {
            long now = System.currentTimeMillis();
            long lastPostTime = PostTopicView.getLastPostTime();
            long elapsed = now - lastPostTime;
            // Posts closer than 15000 ms are refused; with a last post at 100000 and now 110000
            // the gap is 10000 and is refused, while now 115000 passes. No field is focused here.
            if(elapsed < 15000L) {
               String fastTips = OutRes.getString(OutRes.string.topic_post_fast_tips);
               ToastUtil.show2Bottom(postActivity, fastTips);
            } else {
               // A disabled button fires no clicks, so a second tap cannot start another post;
               // PostErrorCallback re-enables it when name progress ends.
               PostTopicView.getPostButton(this.postTopicView).setEnabled(false);
               Button postButton = PostTopicView.getPostButton(this.postTopicView);
               String postingTips = OutRes.getString(OutRes.string.topic_posting_tips);
               postButton.setText(postingTips);
               // The draft is stored before either path, since ForumIdTermination later reads
               // title, content and snapPath from PostTopicView.getDraft().
               PostDraft draft = new PostDraft(title, content, PostTopicView.getSnapPath(this.postTopicView));
               PostTopicView.setDraft(draft);
               long postTime = System.currentTimeMillis();
               // The time is stored at the start of the attempt, so the 15-second gap counts even
               // if this post later fails.
               PostTopicView.setLastPostTime(postTime);
               // A visible name field means the new name is confirmed in a dialog first; otherwise
               // posting goes on at once.
               if(PostTopicView.getUserNameEdit(this.postTopicView).isShown()) {
                  String newUserName = PostTopicView.getUserName(this.postTopicView);
                  PostTopicView.getConfirmDialog(this.postTopicView).show(newUserName);
               } else {
                  PostTopicView topicView = this.postTopicView;
                  PostTopicView.checkLoginAndFinish(topicView);
               }
            }
         }
      }
   }
}
