/*
 * Holds one login attempt's settings and the account data gathered for it, plus channel and SDK
 * version strings that are static and shared by the whole process. LoginDispatcher switches on the
 * login type kept here. The other fields are plain setters and getters, except that the account
 * type values none and auto are treated as placeholders. initChannel replaces the default channel
 * with one taken from the runtime or from the manifest app id. Until initChannel has run,
 * getChannel returns the default.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class LoginConfig
{
  /**
   * Shared by all instances and changed only by initChannel.
   */
  private static String channel = "mpc_yxhezi_and_sdk";
  private static String sdkVersion = "2";
  /**
   * Selects the task in LoginDispatcher.dispatchLogin; the initial 0 matches no case there.
   */
  private int loginType = 0;

  private boolean showUi = true;
  private String userName;
  private String accountType;
  private String openId;
  private String serverToken;
  private String mobile;
  private String gameName;
  private String nickname;
  private String ticket;
  private String cookie;
  private String email;
  private String avatarUrl;
  /**
   * Set once by markStarted and never cleared in this class.
   */
  private boolean started = false;

  public final void setLoginType(int value)
  {
    loginType = value;
  }

  public final int getLoginType() {
    return loginType;
  }

  public final void setShowUi(boolean value) {
    showUi = value;
  }

  public final void setGameName(String token) {
    gameName = token;
  }

  public final String getGameName() {
    return gameName;
  }

  public final void setTicket(String ticket) {
    this.ticket = ticket;
  }

  public final void setCookie(String cookie) {
    this.cookie = cookie;
  }

  public final String getCookie() {
    return cookie;
  }

  public final void setLoginToken(String e) {
    email = e;
  }
  public final String getLoginToken() {
    return email;
  }

  public final void setMobile(String m) {
    mobile = m;
  }

  public final String getMobile() {
    return mobile;
  }

  public final void setNickname(String nick) {
    nickname = nick;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setUserName(String newUserName) {
    userName = newUserName;
  }

  public final String getUserName() {
    return userName;
  }

  public final void setAvatarUrl(String url) {
    avatarUrl = url;
  }

  public final String getAvatarUrl() {
    return avatarUrl;
  }

  public final void setAccountType(String type) {
    accountType = type;
  }

  /**
   * Hides the placeholder values: both none and auto come back as an empty string, while null or
   * empty values come back unchanged.
   */
  public final String getAccountType() {
    if ((!TextUtils.isEmpty(accountType)) && ((accountType.equals("none")) || (accountType.equals("auto")))) {
      return "";
    }

    return accountType;
  }

  public final void setOpenId(String id) {
    openId = id;
  }

  public final String getOpenId() {
    return openId;
  }

  /**
   * True only for the none placeholder, not for auto.
   */
  public final boolean isNoAccount() {
    return (!TextUtils.isEmpty(accountType)) && (accountType.equals("none"));
  }

  public final void setServerToken(String token) {
    serverToken = token;
  }

  public final String getServerToken() {
    return serverToken;
  }

  public final boolean isStarted() {
    return started;
  }

  public final void markStarted() {
    started = true;
  }

  public final String getTicket() {
    return ticket;
  }

  public static String getSdkVersion() {
    return sdkVersion;
  }

  public static void setSdkVersion(String version) {
    sdkVersion = version;
  }

  public static String getChannel() {
    return channel;
  }

  /**
   * A runtime channel is used as is when it starts with the channel prefix and differs from the
   * default. Otherwise the channel becomes the prefix plus the manifest app id. For example, a
   * null runtime channel with app id 123 gives the prefix followed by 123. When no app id can be
   * read, the current channel is kept.
   */
  public static void initChannel(Context context, String runtimeChannel) {
    String appid = null;

    if ((runtimeChannel != null) && (runtimeChannel.startsWith("mpc_yxhezi_and")) && (!runtimeChannel.equalsIgnoreCase("mpc_yxhezi_and_sdk")))
    {
      channel = runtimeChannel;
    }
    else
    {
      appid = readAppIdFromManifest(context);

      if (!TextUtils.isEmpty(appid))
        channel = "mpc_yxhezi_and_" + appid;
    }
  }

  /**
   * Returns this package's app-id meta-data value as a string, or logs and returns null when that
   * value is empty or cannot be read.
   */
  private static String readAppIdFromManifest(Context context) {
    String appid = null;
    PackageManager packageManager = context.getPackageManager();
    ApplicationInfo appInfo = null;
    try {
      appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Object objAppId = appInfo.metaData.get("QIHOO_SDK_APPID");
      appid = objAppId.toString();

      if (TextUtils.isEmpty(appid))
      {
        AppLog.error("Loginer", "AndroidManifest.xml配置不正确，请检查<meta-data>属性值符合接入文档的要求！");
        appid = null;
      }
    } catch (PackageManager.NameNotFoundException e) {
      AppLog.error("Loginer", "包名不存在");
      appid = null;
    } catch (NullPointerException e1) {
      AppLog.error("Loginer", "AndroidManifest.xml配置不正确，请检查<meta-data>是否位于<application>区块内！");
      appid = null;
    }
    return appid;
  }
}
