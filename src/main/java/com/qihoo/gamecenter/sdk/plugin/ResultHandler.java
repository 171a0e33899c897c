/*
 * Callback that receives one GarvoTorType result value.
 */
package com.qihoo.gamecenter.sdk.plugin;

public abstract interface ResultHandler
{
  public abstract void handleResult(GarvoTorType paramGarvoTorType);
}
