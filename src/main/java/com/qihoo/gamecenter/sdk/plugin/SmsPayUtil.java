/*
 * Helpers for SMS payment: one builds the message body and the other checks that four strings are
 * all non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

public final class SmsPayUtil
{
  public static String buildSmsContent(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("12");
    // The first three arguments are joined with no separator. With a, b, c and d the result is
    // 12abc1000, then eighteen zeros, then d.
    localStringBuilder.append(paramString1 + paramString2 + paramString3);
    localStringBuilder.append("1000");
    localStringBuilder.append("000000000000");
    localStringBuilder.append("000000");
    localStringBuilder.append(paramString4);
    SdkLog.debug("SmsPayUtil", localStringBuilder.toString());
    return localStringBuilder.toString();
  }

  public static boolean isAllNotEmpty(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    return (!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2)) && (!TextUtils.isEmpty(paramString3)) && (!TextUtils.isEmpty(paramString4));
  }
}
