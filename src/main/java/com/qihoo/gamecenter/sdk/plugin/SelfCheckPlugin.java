/*
 * Answers a self-check request by starting a VersionInfoTask with the callback. The callback later
 * receives a small JSON object with a version name and code.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public final class SelfCheckPlugin
  implements PluginDispatcher
{
  @Override
  public final void dispatch(Context paramContext, int paramInt, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    Logger.debug("GetPluginVersionInfoTask", "begin self check... ");
    new VersionInfoTask(this, paramIDispatcherCallback).execute(new Void[0]);
  }
}
