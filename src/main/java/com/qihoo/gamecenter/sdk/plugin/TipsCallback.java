/*
 * Callback that receives a single tip string.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface TipsCallback
{
  void onTips(String paramString);
}
