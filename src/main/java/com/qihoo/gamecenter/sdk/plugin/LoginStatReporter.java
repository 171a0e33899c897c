/*
 * Sends a login statistic only until one report has succeeded. sendStat starts a LoginStatThread
 * unless the stored flag says a report already went through. The thread caches a device identifier
 * in the mid field, and getMacAddress supplies the fallback identifier.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public final class LoginStatReporter
{
  Context context;
  Intent intent;
  /**
   * Filled lazily by LoginStatThread and reused by later threads of this reporter.
   */
  String mid = null;

  public LoginStatReporter(Context newContext, Intent newIntent)
  {
    context = newContext; intent = newIntent;
  }

  public final void sendStat(String fromType) {
    String TAG = "LoginStatSender";
    AppLog.debug(TAG, "sendStat Entry! from type :  " + fromType);

    // An empty source type sends nothing.
    if (TextUtils.isEmpty(fromType)) {
      return;
    }
    boolean needSendStat = false;
    // The flag is written as true only after the server confirms, so a failed report is retried on
    // the next call.
    if ("true".equals(PrefsStore.getDefaultString(context, "login_stat_sended")))
      needSendStat = false;
    else {
      needSendStat = true;
    }

    if (!needSendStat) {
      AppLog.debug(TAG, "need not send stat!");
      return;
    }

    LoginStatThread statThread = new LoginStatThread(this, fromType);
    statThread.start();
  }

  static String getMacAddress(Context context) {
    String result = null;
    try {
      WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();

      if (wifiInfo != null)
        result = wifiInfo.getMacAddress();
    }
    catch (Exception e)
    {
    }
    return result;
  }
}
