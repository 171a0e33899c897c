/*
 * Handles the token refresh response. errno 0 in the JSON sets the bind state to "bindok" and
 * finishes with "true". A missing errno (read as -1), any other value or a parse error falls
 * through: execute2 is called on the progress view, a failure toast is shown and the flow finishes
 * with "false".
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

final class WeiboTokenCallback
  implements RefreshTokenCallback
{
  final WeiboAuthLauncher owner;
  
  WeiboTokenCallback(WeiboAuthLauncher weiboAuthLauncher)
  {
    owner = weiboAuthLauncher;
  }
  
  @Override
  public final void onResult(String response)
  {
    try
    {
      if (new JSONObject(response).optInt("errno", -1) == 0)
      {
        CookieUtils2.setBindState("bindok");
        owner.finish("true");
        return;
      }
    }
    catch (Exception e)
    {
      // Only logged; control continues to the failure path below.
      Logger.error("Plugin.WeiboAuthLayer", "onRefreshCurWeiboTokenFine Exception!", e);
    }
    owner.loginProgress.execute2();
    ToastUtil2.showToast(owner.activity, owner.insdkVersion, "微博更新失败！", 0, 80);
    owner.finish("false");
  }
}
