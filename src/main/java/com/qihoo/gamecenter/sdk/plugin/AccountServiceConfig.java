/*
 * Maps a service index to a three-element array: package name, service class name and a fixed hex
 * string. Index 0 and index 1 have entries; any other index returns null.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class AccountServiceConfig
{
  public static String[] getServiceInfo(int paramInt)
  {
    String[] arrayOfString = null;
    switch (paramInt)
    {
    default:
      return arrayOfString;
    case 0:
      arrayOfString = new String[] { "com.qihoo.accountcenter", "com.qihoo.accountcenter.service.AccountService", "8340F3227AC666C19BDEF86BA1EDE666" };
      return arrayOfString;
    // Case 1 has no statements, so it leaves the switch and reaches the final return below.
    case 1:
    }
    return new String[] { "com.qihoo.appstore", "com.qihoo.accountcenter.service.AccountService", "63B1A5BBD1D766E79B878389DCC8355A" };
  }
}
