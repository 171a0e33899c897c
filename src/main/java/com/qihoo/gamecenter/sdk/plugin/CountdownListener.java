/*
 * Receives countdown progress as one long value on each tick.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface CountdownListener
{
  public abstract void onTick(long paramLong);
}
