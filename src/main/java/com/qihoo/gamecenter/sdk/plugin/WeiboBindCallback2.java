/*
 * Handles the answer to the Weibo-bind prompt. On "true" it starts the host activity with function
 * code 55, passing a WeiboBindResultCallback through the callback id. On any other answer it
 * stores a per-account cancel flag and resumes binding at once. Every path ends in
 * controller.startByBinding with the same closeOnFail value, either here or in
 * WeiboBindResultCallback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class WeiboBindCallback2
  implements IDispatcherCallback
{
  final FriendBindController controller;
  /**
   * Passed unchanged to startByBinding on both paths, including from WeiboBindResultCallback
   * through its parent reference.
   */
  final boolean closeOnFail;

  WeiboBindCallback2(FriendBindController paramController, boolean paramBoolean)
  {
    this.controller = paramController;
    this.closeOnFail = paramBoolean;
  }

  @Override
  public final void onFinished(String paramString)
  {
    // Only the exact string "true" starts the activity; null or any other answer counts as a
    // decline.
    if ("true".equals(paramString))
    {
      FriendBindController localController = this.controller;
      WeiboBindResultCallback localCallback = new WeiboBindResultCallback(this);
      String str = localController.intent.getStringExtra("insdk_version");
      Intent localIntent = new Intent();
      localIntent.setClassName(localController.context.getPackageName(), localController.activityClassName);
      localIntent.putExtra("insdk_version", str);
      localIntent.putExtra("function_code", 55);
      localIntent.putExtra("screen_orientation", localController.intent.getBooleanExtra("screen_orientation", false));
      // The activity receives only the id from addCallback, not the callback object.
      localIntent.putExtra("callback_id", ActivityCallbackManager.addCallback(localCallback));
      localController.context.startActivity(localIntent);
      return;
    }
    // The preference key joins the fixed prefix with the cached qid, so the flag is stored per
    // account. For example, qid 123 gives the key "weibo_bind_canceled123".
    PrefsStore.setSharedBoolean(this.controller.context, "weibo_bind_canceled" + CookieUtils2.getCachedQid(), true);
    this.controller.startByBinding(this.closeOnFail);
  }
}
