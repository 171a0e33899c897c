/*
 * Handles the answer to the account-bind prompt. On "true" it starts the host activity with
 * function code 56, passing a new AccountBindResultCallback. On any other answer it records a
 * refresh cancel for the cached qid and resumes binding at once. Every path ends in
 * controller.startByBinding with the same closeOnFail flag, either here or in
 * AccountBindResultCallback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class AccountBindCallback
  implements IDispatcherCallback
{
  final FriendBindController controller;
  /**
   * Passed unchanged to startByBinding on both paths, including from AccountBindResultCallback
   * through its parent reference.
   */
  final boolean closeOnFail;

  AccountBindCallback(FriendBindController paramController, boolean paramBoolean)
  {
    this.controller = paramController;
    this.closeOnFail = paramBoolean;
  }

  @Override
  public final void onFinished(String paramString)
  {
    // Only the exact string "true" takes the launch path; null or any other text counts as a
    // decline.
    if ("true".equals(paramString))
    {
      FriendBindController localController = this.controller;
      AccountBindResultCallback localCallback = new AccountBindResultCallback(this);
      String str = localController.intent.getStringExtra("insdk_version");
      Intent localIntent = new Intent();
      localIntent.setClassName(localController.context.getPackageName(), localController.activityClassName);
      localIntent.putExtra("insdk_version", str);
      localIntent.putExtra("function_code", 56);
      localIntent.putExtra("screen_orientation", localController.intent.getBooleanExtra("screen_orientation", false));
      // The activity receives the id returned by addCallback, not the callback object itself.
      localIntent.putExtra("callback_id", ActivityCallbackManager.addCallback(localCallback));
      localController.context.startActivity(localIntent);
      return;
    }
    WeiboLoginUtil.setRefreshCanceled(this.controller.context, CookieUtils2.getCachedQid());
    this.controller.startByBinding(this.closeOnFail);
  }
}
