/*
 * Two notifications, marking the start and the finish of a page.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface PageCallback
{
  public abstract void onFinish();

  public abstract void onStart();
}
