/*
 * Dispatches an other-friends request by starting a new GetOtherFriendsListTask. The task stores
 * that request's DES key in desKey.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public final class GetOtherFriendsListPlugin
  implements PluginDispatcher
{
  Context context;
  String desKey;

  public GetOtherFriendsListPlugin(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public final void dispatch(Context paramContext, int paramInt, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    Logger.debug("Plugin.GetOtherFriendsListTask", "begin GetOtherFriendsListTask... ");
    new GetOtherFriendsListTask(this, paramIntent, paramIDispatcherCallback).execute(new Void[0]);
  }
}
