/*
 * One remembered account, made of a user name and a password string that may hold a real value or
 * one of the placeholders none or auto.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

public final class UserEntry
{
  public String username;
  public String password;

  public UserEntry(String username, String password)
  {
    this.username = username;
    this.password = password;
  }

  /**
   * True only for a 32-character value that is not a placeholder.
   */
  public final boolean isPasswordMd5()
  {
    return !TextUtils.isEmpty(password) && (!(password.equals("none"))) && (!(password.equals("auto"))) && (32 == password.length());
  }

  public final boolean hasValidPassword() {
    return !TextUtils.isEmpty(password) && (!(password.equals("none")));
  }
}
