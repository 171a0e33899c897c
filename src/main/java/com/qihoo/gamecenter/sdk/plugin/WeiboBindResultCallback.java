/*
 * Finishes the Weibo-bind step. On "true" it sets the bind state to "bindok" and turns on
 * realtimeWeibo. It then always resumes startByBinding with the parent's closeOnFail.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class WeiboBindResultCallback
  implements IDispatcherCallback
{
  final WeiboBindCallback2 parent;

  WeiboBindResultCallback(WeiboBindCallback2 paramWeiboBindCallback2)
  {
    this.parent = paramWeiboBindCallback2;
  }

  @Override
  public final void onFinished(String paramString)
  {
    if ("true".equals(paramString))
    {
      CookieUtils2.setBindState("bindok");
      this.parent.controller.realtimeWeibo = true;
    }
    this.parent.controller.startByBinding(this.parent.closeOnFail);
  }
}
