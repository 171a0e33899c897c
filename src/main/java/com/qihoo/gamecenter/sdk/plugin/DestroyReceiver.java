/*
 * Unregisters all of its SmsSender's receivers when the SDK destroy broadcast arrives.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DestroyReceiver extends BroadcastReceiver
{
  final SmsSender sender;

  DestroyReceiver(SmsSender paramSmsSender)
  {
    sender = paramSmsSender;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Intents with any other action are ignored.
    if ("action_matrix_destroyed".equals(paramIntent.getAction()))
      sender.unregisterReceivers(paramContext);
  }
}
