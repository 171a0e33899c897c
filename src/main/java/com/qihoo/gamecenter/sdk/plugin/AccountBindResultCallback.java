/*
 * Finishes the account-bind step. On "true" it sets the bind state to "bindok" and turns on the
 * controller's realtimeWeibo flag. It then always resumes startByBinding with the parent's
 * closeOnFail.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class AccountBindResultCallback
  implements IDispatcherCallback
{
  final AccountBindCallback parent;

  AccountBindResultCallback(AccountBindCallback paramAccountBindCallback)
  {
    this.parent = paramAccountBindCallback;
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
