/*
 * Starts a background query of the account's bind state and builds the status envelope used for
 * the answer. desKey is written by each task before its request and read back to decrypt the
 * reply, so every dispatch on this plugin shares that one field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

public final class CheckWeiboBindedPlugin
  implements PluginDispatcher
{
  String desKey;
  
  @Override
  public final void dispatch(Context context, int method, Intent intent, IDispatcherCallback callback)
  {
    Logger.debug("Plugin.CheckWeiboBindedTask", "run Entry!");
    new CheckWeiboBindedTask(this, intent, context, callback).execute(new Void[0]);
  }
  
  /**
   * Builds the same envelope as CheckContactsPermitPlugin.genResult: status 1 when bound and 0
   * otherwise, or null if building fails.
   */
  static String genResult(boolean isBinded)
  {
    String result = null;
    try
    {
      JSONObject joData = new JSONObject();
      JSONObject joRet = new JSONObject();
      joData.put("errno", 0);
      joData.put("errmsg", "ok");
      
      joRet.put("status", isBinded ? 1 : 0);
      
      joData.put("data", joRet);
      
      result = joData.toString();
    }
    catch (Exception e)
    {
      Logger.debug("Plugin.CheckWeiboBindedTask", "genResult Exception!");
    }
    return result;
  }
}
