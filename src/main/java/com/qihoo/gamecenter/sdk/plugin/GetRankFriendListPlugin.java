/*
 * Serves the ranked friend list. While CookieUtils2.isSwitching() is true, dispatch runs
 * RankFriendListOfflineTask; otherwise it runs RankFriendListTask. The static helpers reshape
 * reply JSON. parseFriendList rewrites the "nick" of the "self" entry and of each entry in "all".
 * extractDataArray reduces the reply to just the "all" array. Both return their input unchanged
 * when parsing fails.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetRankFriendListPlugin
  implements PluginDispatcher
{
  Context context;
  String desKey;

  public GetRankFriendListPlugin(Context paramContext)
  {
    this.context = paramContext;
  }

  // Replaces each entry's nick with its display name; on malformed input the input is returned unchanged.
  protected static String parseFriendList(Context paramContext, String paramString)
  {
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString);
      // getJSONObject throws when "data" is missing or is not an object; the catch below then
      // returns the input string unchanged.
      JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
      if (localJSONObject2 != null)
      {
        JSONObject localJSONObject3 = localJSONObject2.optJSONObject("self");
        String str;
        if (localJSONObject3 != null)
        {
          String str4 = localJSONObject3.optString("nick", null);
          String str5 = localJSONObject3.optString("phone", null);
          // A phone is decoded only when it is non-empty; a missing or empty phone is passed on as
          // null or "".
          if (!TextUtils.isEmpty(str5))
            str5 = SdkSession.decodePhone(paramContext, str5);
          // The self id is remembered so that the matching entry in "all" gets the same true flag
          // when its display name is built.
          str = localJSONObject3.optString("id", null);
          String str7 = SdkSession.buildDisplayName(paramContext, str4, str, str5, null, true);
          // nick is replaced only with a non-empty display name; otherwise the original nick
          // stays.
          if (!TextUtils.isEmpty(str7))
            localJSONObject3.put("nick", str7);
          SdkSession.processEntry(localJSONObject3);
        }
        else
        {
          // With no "self" object, no entry in "all" can match, so every entry is built with
          // false.
          str = null;
        }
        JSONArray localJSONArray = localJSONObject2.optJSONArray("all");
        if (localJSONArray != null)
        {
          int i = localJSONArray.length();
          for (int j = 0; j < i; j++)
          {
            // getJSONObject throws if an element is not an object. That abandons the whole rewrite
            // and the original string is returned, even though earlier entries were already
            // changed in memory.
            JSONObject localJSONObject4 = localJSONArray.getJSONObject(j);
            if (localJSONObject4 != null)
            {
              String str1 = localJSONObject4.optString("nick", null);
              String str2 = localJSONObject4.optString("phone", null);
              if (!TextUtils.isEmpty(str2))
                str2 = SdkSession.decodePhone(paramContext, str2);
              String str3 = localJSONObject4.optString("id", null);
              String str8;
              // Example: self id "7" with "all" ids "7" and "9" gives entry 7 the true flag and
              // entry 9 false; a null id always gets false.
              if ((str3 != null) && (str3.equals(str)))
                str8 = SdkSession.buildDisplayName(paramContext, str1, str3, str2, null, true);
              else
                str8 = SdkSession.buildDisplayName(paramContext, str1, str3, str2, null, false);
              if (!TextUtils.isEmpty(str8))
                localJSONObject4.put("nick", str8);
              SdkSession.processEntry(localJSONObject4);
            }
          }
        }
        // Reached only when every step succeeded, so the caller gets either the fully rewritten
        // JSON or the untouched input.
        paramString = localJSONObject1.toString();
      }
    }
    catch (Exception localException)
    {
    }
    return paramString;
  }

  /**
   * Reduces {"data":{"self":…,"all":[…]}} to {"data":[…]}, dropping "self" and every other field
   * of "data". If the text is not JSON or "data" or "all" is missing, the input is returned as is.
   */
  static String extractDataArray(String paramString)
  {
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString).getJSONObject("data");
      if (localJSONObject1 != null)
      {
        JSONArray localJSONArray = localJSONObject1.optJSONArray("all");
        if (localJSONArray != null)
        {
          JSONObject localJSONObject2 = new JSONObject();
          localJSONObject2.put("data", localJSONArray);
          String str = localJSONObject2.toString();
          paramString = str;
          return paramString;
        }
      }
    }
    catch (Exception localException)
    {
    }
    return paramString;
  }

  @Override
  public final void dispatch(Context paramContext, int paramInt, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    Logger.debug("Plugin.GetRankFriendListTask", "begin GetRankFriendListTask... ");
    // The offline task receives the Context, while the online task receives this plugin, which
    // owns desKey.
    if (CookieUtils2.isSwitching())
    {
      Logger.debug("GetRankFriendListTaskOfflineMode", "run Entry!");
      new RankFriendListOfflineTask(paramContext, paramIntent, paramIDispatcherCallback).execute(new Void[0]);
      return;
    }
    new RankFriendListTask(this, paramIntent, paramIDispatcherCallback).execute(new Void[0]);
  }
}
