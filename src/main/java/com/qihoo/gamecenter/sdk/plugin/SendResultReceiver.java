/*
 * Receives the SMS send result, records it on the SmsSender and then notifies the sender's
 * callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SendResultReceiver extends BroadcastReceiver
{
  final SmsSender sender;

  SendResultReceiver(SmsSender paramSmsSender)
  {
    sender = paramSmsSender;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    switch (getResultCode())
    {
    // -1 is Activity.RESULT_OK, which sets the state to 1 and calls onSuccess. Any other code sets
    // the state to 0 and calls onFailure.
    case -1:
      sender.sendState = 1;
      if (sender.callback != null)
        sender.callback.onSuccess();
      break;
    default:
      sender.sendState = 0;
      if (sender.callback != null)
        sender.callback.onFailure();
      break;
    }
  }
}
