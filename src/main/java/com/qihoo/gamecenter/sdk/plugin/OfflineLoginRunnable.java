/*
 * Sends the offline login result to the caller and then finishes the activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.ActivityInitInterface;

final class OfflineLoginRunnable
  implements Runnable
{
  final OfflineLoginControl control;
  
  OfflineLoginRunnable(OfflineLoginControl offlineLoginControl)
  {
    control = offlineLoginControl;
  }
  
  @Override
  public final void run()
  {
    boolean switchToOffline = false;
    // The default result is a fixed JSON object with mode "offline" and errno 0.
    String result = "{\"data\":{\"mode\":\"offline\", \"state\":\"test_state111\",\"code\":\"\"},\"errno\":0}";
    // Function code 14 gets an error result and leaves the switching flag unset. Any other code,
    // or a null intent, keeps the default result and sets the flag.
    if ((control.loginLayer.intent != null) && (14 == control.loginLayer.intent.getIntExtra("function_code", -1))) {
      result = SdkSession.makeErrorResult(0, "not support in offline mode");
    } else {
      switchToOffline = true;
    }
    if (switchToOffline) {
      CookieUtils2.setSwitching(true);
    }
    ((ActivityInitInterface)control.activity).execCallback(result);
    control.activity.finish();
  }
}
