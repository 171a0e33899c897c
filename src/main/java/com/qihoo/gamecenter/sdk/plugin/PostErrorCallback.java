/*
 * Listener for the user-name check run before posting. It shows and hides a progress view with the
 * name-setting message, maps error codes to bottom toasts, shows name suggestions, and on success
 * goes on with the post through checkLoginAndFinish. Hiding progress also resets the post button,
 * which PostSubmitClickListener disables when posting starts.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.garvotor.outsdk.bbs.view.PostTopicView;

import java.util.List;

public final class PostErrorCallback implements NameCheckListener {
   final PostTopicView postTopicView;

   public PostErrorCallback(PostTopicView postTopicView) {
      this.postTopicView = postTopicView;
   }

   @Override
   public final void onError(int errorCode) {
      // Each listed code maps to one resource string shown as a bottom toast and then returns; any
      // other code gets the generic name-setting error.
      switch(errorCode) {
      case 200:
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.reg_name_only_digit));
         return;
      case 219:
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.pay_login_not_exist));
         return;
      case 5006:
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.pay_login_name_can_not_be_empty));
         return;
      case 5016:
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.pay_login_expiry));
         return;
      case 5020:
         // 5020 and 5021 fill the format string with a length, 2 and 14, the same bounds
         // PostSubmitClickListener checks before posting.
         Context minLengthContext = PostTopicView.getContext(this.postTopicView);
         String minLengthFormat = OutRes.getString(OutRes.string.reg_name_too_long);
         Object[] minLengthArgs = new Object[1];
         Integer minLength = Integer.valueOf(2);
         minLengthArgs[0] = minLength;
         String minLengthMessage = String.format(minLengthFormat, minLengthArgs);
         ToastUtil.show2Bottom(minLengthContext, minLengthMessage);
         return;
      case 5021:
         Context maxLengthContext = PostTopicView.getContext(this.postTopicView);
         String maxLengthFormat = OutRes.getString(OutRes.string.reg_name_too_long);
         Object[] maxLengthArgs = new Object[1];
         Integer maxLength = Integer.valueOf(14);
         maxLengthArgs[0] = maxLength;
         String maxLengthMessage = String.format(maxLengthFormat, maxLengthArgs);
         ToastUtil.show2Bottom(maxLengthContext, maxLengthMessage);
         return;
      case 5022:
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.reg_name_with_special));
         return;
      case 5023:
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.reg_name_start_360U));
         return;
      default:
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.name_set_error));
      }
   }

   @Override
   public final void onHideProgress() {
      PostTopicView.getProgressView(this.postTopicView).hide();
      // Resetting the post button after progress ends lets the user try again, since submitting
      // disabled it.
      PostTopicView.resetPostButton(this.postTopicView);
   }

   @Override
   public final void onShowProgress() {
      PostTopicView.getProgressView(this.postTopicView).setMessage(OutRes.getString(OutRes.string.name_setting_tips)).show();
   }

   @Override
   public final void onSuccess() {
      // The name check passed, so the post goes on the same way as when no name was needed.
      PostTopicView.checkLoginAndFinish(this.postTopicView);
   }

   @Override
   public final void onSuggestions(List suggestions) {
      // Null and empty lists are treated alike and only toast that there are no suggestions.
      if(suggestions != null && !suggestions.isEmpty()) {
         // Layout is refreshed before the suggestions are filled in, and the soft keyboard is
         // hidden afterwards.
         PostTopicView.relayoutSuggestView(this.postTopicView);
         PostTopicView.getSuggestView(this.postTopicView).showSuggestions(suggestions);
         Activity activity = PostTopicView.getActivity(this.postTopicView);
         Utils.inputMethodHideNotAlways(activity);
      } else {
         ToastUtil.show2Bottom(PostTopicView.getContext(this.postTopicView), OutRes.getString(OutRes.string.suggest_name_none_tips));
      }
   }
}
