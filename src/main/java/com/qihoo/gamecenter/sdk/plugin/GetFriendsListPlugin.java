/*
 * Routes friends-list requests. While CookieUtils2 reports switching, it serves cached data
 * through GetFriendsListOfflineTask; otherwise GetFriendsListTask fetches from the server. The
 * plugin holds the context and the desKey that the online task writes before its request and reads
 * to decrypt the reply. cacheFriends gathers the ids and phones from a fetched page and passes
 * them to the database together with the app key.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetFriendsListPlugin
  implements PluginDispatcher
{
  Context context;
  String desKey;
  
  public GetFriendsListPlugin(Context context)
  {
    this.context = context;
  }
  
  @Override
  public final void dispatch(Context context, int method, Intent intent, IDispatcherCallback callback)
  {
    Logger.debug("Plugin.GetFriendsListTask", "begin GetFriendsListTask... ");
    if (CookieUtils2.isSwitching())
    {
      Logger.debug("GetFriendsListTaskOfflineMode", "run Entry!");
      new GetFriendsListOfflineTask(context, intent, callback).execute(new Void[0]);
    }
    else
    {
      new GetFriendsListTask(this, intent, callback).execute(new Void[0]);
    }
  }
  
  /**
   * Expects result to be a JSON object holding a data array. A missing array leaves jsonData null,
   * and the loop then throws, which the calling task ignores.
   */
  protected static void cacheFriends(Context context, String result, String appKey)
    throws JSONException
  {
    JSONObject json = new JSONObject(result);
    
    JSONArray jsonData = json.optJSONArray("data");
    
    List<String> mIdList = new ArrayList();
    List<String> mPhoneList = new ArrayList();
    for (int i = 0; i < jsonData.length(); i++)
    {
      JSONObject friendJson = jsonData.getJSONObject(i);
      
      String qid = friendJson.optString("id", "");
      // Empty ids and phones are skipped independently, so the two lists can differ in length and
      // do not pair by index.
      if (!TextUtils.isEmpty(qid)) {
        mIdList.add(qid);
      }
      String phone = friendJson.optString("phone", "");
      if (!TextUtils.isEmpty(phone)) {
        mPhoneList.add(phone);
      }
    }
    DatabaseHelper.getInstance(context).clearFriendsByQids(mIdList, mPhoneList, appKey);
  }
}
