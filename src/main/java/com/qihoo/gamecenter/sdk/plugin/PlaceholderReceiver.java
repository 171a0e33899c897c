/*
 * SmsSender registers this receiver for the delivered action, but onReceive ignores every
 * broadcast, so delivery reports have no effect.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaceholderReceiver extends BroadcastReceiver
{
  final SmsSender sender;

  PlaceholderReceiver(SmsSender paramSmsSender)
  {
    sender = paramSmsSender;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
  }
}
