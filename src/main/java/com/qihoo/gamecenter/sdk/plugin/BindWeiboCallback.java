/*
 * Receives the outcome of the bind screen that CheckBindSinaWeiboTask launches and forwards a
 * normalized result to that task's own callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class BindWeiboCallback
  implements IDispatcherCallback
{
  final CheckBindSinaWeiboTask bindTask;
  
  BindWeiboCallback(CheckBindSinaWeiboTask checkBindSinaWeiboTask)
  {
    this.bindTask = checkBindSinaWeiboTask;
  }
  
  @Override
  public final void onFinished(String result)
  {
    // Only the exact text "true" counts as bound, and the text "null" maps to a null result;
    // anything else, including an actual null, becomes an unbound status from genBindResult.
    if ("true".equals(result))
    {
      result = CheckBindSinaWeiboTask.genBindResult(true);
      Logger.debug("Plugin.CheckBindSinaWeiboTask", "binWeiboCallback  result is " + result);
      // The task creates this object only inside its branch where callback is non-null, and
      // callback is final, so it is non-null on that path.
      this.bindTask.callback.onFinished(result);
    }
    else if ("null".equals(result))
    {
      Logger.debug("Plugin.CheckBindSinaWeiboTask", "binWeiboCallback  result is null");
      this.bindTask.callback.onFinished(null);
    }
    else
    {
      result = CheckBindSinaWeiboTask.genBindResult(false);
      Logger.debug("Plugin.CheckBindSinaWeiboTask", "binWeiboCallback  result is " + result);
      this.bindTask.callback.onFinished(result);
    }
  }
}
