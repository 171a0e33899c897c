/*
 * Callback contract with a single invoke hook that takes no argument and returns nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface ActionCallback2
{
  public abstract void invoke();
}
