/*
 * Callback with a single notification method that takes no arguments.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface SimpleCallback
{
  void onCallback();
}
