/*
 * Called by the loading dialog's cancel and dismiss listeners.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface DismissCallback
{
  public abstract void onDismissed();
}
