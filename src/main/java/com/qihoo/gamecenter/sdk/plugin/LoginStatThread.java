/*
 * Background thread that builds a GET query from the channel, page type, device identifier and app
 * key, then fetches it. When the JSON reply has a status of 1, it stores the flag that stops
 * LoginStatReporter from sending again.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

final class LoginStatThread extends Thread
{
  final LoginStatReporter reporter;
  final String fromType;

  LoginStatThread(LoginStatReporter sender, String fromType)
  {
    reporter = sender;
    this.fromType = fromType;
  }

  @Override
  public final void run() {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append("http://stat.sdk.example/system/login?");

    urlBuilder.append("from=" + LoginConfig.getChannel()).append("&");
    urlBuilder.append("pagetype=" + fromType).append("&");


    StringBuilder urlMid = new StringBuilder();
    urlMid.append("mid=");
    // device id when permitted, else the wifi mac address, stored encoded
    if (TextUtils.isEmpty(reporter.mid)) {
      Context context = reporter.context;
      TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
      // A checkPermission result of 0 lets the device id be read. Otherwise mid stays null and the
      // wifi MAC address is tried next.
      reporter.mid = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == 0
          ? telephony.getDeviceId() : null;
      if (TextUtils.isEmpty(reporter.mid)) {
        reporter.mid = LoginStatReporter.getMacAddress(reporter.context);
      }
      if (!TextUtils.isEmpty(reporter.mid)) {
        // Only a non-empty identifier is encoded, and the encoded form is what gets cached and
        // sent.
        reporter.mid = PasswordEncoder.encode(reporter.mid);
      }
    }
    if (TextUtils.isEmpty(reporter.mid)) {
      AppLog.debug("LoginStatSender", "mid is empty");
    } else {
      AppLog.debug("LoginStatSender", "mid is " + reporter.mid);
    }
    // If neither source gave a value, mid is null and StringBuilder writes the text null into the
    // query.
    urlMid.append(reporter.mid);
    urlBuilder.append(urlMid.toString()).append("&");

    urlBuilder.append("appid=" + IntentExtras.getAppKey(reporter.intent)).append("&");

    String url = urlBuilder.toString();
    AppLog.debug("LoginStatSender", "stat url: " + url);
    String res = HttpImageAgentImpl.getInstance(reporter.context, SdkSession.getNetConfig()).get(url);
    AppLog.debug("LoginStatSender", "stat res: " + res);
    // A null or non-JSON reply throws and is caught here, leaving the flag unset so a later
    // sendStat tries again.
    try {
      JSONObject json = new JSONObject(res);
      int status = json.optInt("status", -1);
      if (1 == status)
      {
        PrefsStore.setDefaultString(reporter.context, "login_stat_sended", "true");
        AppLog.debug("LoginStatSender", "send stat ok save flag!");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
