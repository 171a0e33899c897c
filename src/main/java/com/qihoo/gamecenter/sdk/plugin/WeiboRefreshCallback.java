/*
 * Handles the answer from the confirm dialog. Only the exact string "true" shows the progress view
 * and starts the Weibo login again with the launcher as the callback. Anything else, including
 * null, finishes with "false".
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class WeiboRefreshCallback
  implements IDispatcherCallback
{
  final WeiboAuthLauncher owner;
  
  WeiboRefreshCallback(WeiboAuthLauncher weiboAuthLauncher)
  {
    owner = weiboAuthLauncher;
  }
  
  @Override
  public final void onFinished(String result)
  {
    if ("true".equals(result))
    {
      owner.loginProgress.show("正在刷新...");
      owner.weiboAuth.startLogin(owner);
      return;
    }
    owner.finish("false");
  }
}
