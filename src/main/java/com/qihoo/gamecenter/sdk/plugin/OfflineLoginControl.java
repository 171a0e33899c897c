/*
 * Activity control for offline login. On creation it posts an OfflineLoginRunnable with no delay
 * to a Handler on the creating thread, so the result is sent and the activity finished after
 * onCreateControl returns rather than inside it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

final class OfflineLoginControl
  extends BaseActivityControl
{
  Activity activity;
  final FallbackLoginLayer loginLayer;
  
  public OfflineLoginControl(FallbackLoginLayer fallbackLoginLayer, ActivityControlInterface controlInterface)
  {
    super(controlInterface);
    loginLayer = fallbackLoginLayer;
    // The control interface is expected to be the activity itself; the cast fails otherwise.
    activity = ((Activity)controlInterface);
  }
  
  @Override
  public final void onCreateControl(Bundle savedInstanceState)
  {
    Logger.debug("Plugin.OfflineLoginControl", "onCreateControl Entry!");
    super.onCreateControl(savedInstanceState);
    new Handler().postDelayed(new OfflineLoginRunnable(this), 0L);
  }
}
