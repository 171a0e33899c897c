/*
 * Holds an SmsManager together with the send state and callback that SendResultReceiver updates,
 * and manages three broadcast receivers as one unit. The registered flag guards registerReceivers
 * and unregisterReceivers, so repeated calls to either one do nothing until the other has run.
 * DestroyReceiver calls unregisterReceivers itself when the destroy broadcast arrives.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.SmsManager;

public final class SmsSender
{
  public static SmsSender instance;
  private BroadcastReceiver destroyReceiver = new DestroyReceiver(this);
  public SmsCallback callback;
  private BroadcastReceiver placeholderReceiver = new PlaceholderReceiver(this);
  private boolean registered = false;
  private BroadcastReceiver sendResultReceiver = new SendResultReceiver(this);
  /**
   * Stays -1 until a send result arrives, then becomes 1 on success or 0 on failure.
   */
  public int sendState = -1;
  public SmsManager smsManager = SmsManager.getDefault();

  /**
   * Listens for the send result, the delivery report and the SDK's destroy broadcast.
   */
  public final void registerReceivers(Context paramContext)
  {
    if (!registered)
    {
      paramContext.registerReceiver(this.sendResultReceiver, new IntentFilter("ACTION_SMS_SEND"));
      paramContext.registerReceiver(this.placeholderReceiver, new IntentFilter("ACTION_SMS_DELIVERED"));
      paramContext.registerReceiver(this.destroyReceiver, new IntentFilter("action_matrix_destroyed"));
      this.registered = true;
    }
  }

  public final void unregisterReceivers(Context paramContext)
  {
    if (registered)
    {
      // Each receiver is unregistered in its own try block, so a failure on one does not leave the
      // others registered.
      try
      {
        paramContext.unregisterReceiver(this.sendResultReceiver);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
      try
      {
        paramContext.unregisterReceiver(this.placeholderReceiver);
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
      try
      {
        paramContext.unregisterReceiver(this.destroyReceiver);
      }
      catch (Exception localException3)
      {
        localException3.printStackTrace();
      }
      // The flag is cleared even if one of the unregister calls threw, so a later
      // registerReceivers registers all three again.
      this.registered = false;
    }
  }
}
