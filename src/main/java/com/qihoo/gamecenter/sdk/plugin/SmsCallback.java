/*
 * Reports whether an SMS send succeeded or failed; SendResultReceiver calls it.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface SmsCallback
{
  public abstract void onSuccess();

  public abstract void onFailure();
}
