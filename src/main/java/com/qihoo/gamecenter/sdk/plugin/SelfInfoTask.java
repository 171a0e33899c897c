/*
 * Background request that builds a login URL from the LoginConfig and the intent, then sends it
 * with postFormWithRetry. The first argument is null and the last is 1. doInBackground returns
 * whatever computeResult returns.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

public final class SelfInfoTask extends PluginTask
{
  private LoginConfig config;

  public SelfInfoTask(Context paramContext, Intent paramIntent, LoginConfig paramLoginConfig)
  {
    super(paramContext, paramIntent);
    this.config = paramLoginConfig;
  }

  @Override
  protected final String computeResult()
  {
    String str = RequestBuilder.buildLoginUrl(this.config, this.intent);
    return httpApi.postFormWithRetry(null, str, 1);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return computeResult();
  }
}
