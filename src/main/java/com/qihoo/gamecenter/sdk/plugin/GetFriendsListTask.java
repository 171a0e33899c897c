/*
 * Fetches a page of the user's friends in the background, with start and count taken from the
 * intent, and returns the reply re-wrapped under a "data" key. After decrypting with the key kept
 * in plugin.desKey, the result goes to GetFriendsListPlugin.cacheFriends, and for a logged-in user
 * a reply with errno 0 replaces the offline cache entry keyed by
 * FriendsListCacheKeys.cacheKey(intent). onPostExecute turns a null result into error 400 before
 * calling the callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GetFriendsListTask
  extends AsyncTask
{
  final Intent intent;
  final GetFriendsListPlugin plugin;
  final IDispatcherCallback callback;
  
  GetFriendsListTask(GetFriendsListPlugin getFriendsListPlugin, Intent intent, IDispatcherCallback callback)
  {
    this.plugin = getFriendsListPlugin;
    this.intent = intent;
    this.callback = callback;
  }
  
  private String fetchFriendsList()
  {
    List queryParams = new ArrayList();
    String appId = this.intent.getStringExtra("app_key");
    String nonce = SdkSession.generateNonce();
    // Start and count are forwarded as strings without checks; a missing extra is added as null.
    String start = this.intent.getStringExtra("start");
    String count = this.intent.getStringExtra("count");
    String accessToken = this.intent.getStringExtra("access_token");
    
    queryParams.add(new NameValuePair2("appid", appId));
    queryParams.add(new NameValuePair2("nonce", nonce));
    queryParams.add(new NameValuePair2("start", start));
    queryParams.add(new NameValuePair2("count", count));
    
    List tokenParams = new ArrayList();
    tokenParams.add(new NameValuePair2("access_token", accessToken));
    
    // Stored on the plugin so the decryption below uses the key that signed this request.
    this.plugin.desKey = SdkSession.generateDesKey();
    
    String url = SdkSession.buildSignedUrl("https://relation.example/5/friend/get?", queryParams, tokenParams, tokenParams, this.plugin.desKey);
    
    String result = HttpClientFactory.getInstance(this.plugin.context, SdkSession.getClientConfig()).get(url);
    Logger.debug("Plugin.GetFriendsListTask", "appid=" + appId);
    Logger.debug("Plugin.GetFriendsListTask", "nonce=" + nonce);
    Logger.debug("Plugin.GetFriendsListTask", "start=" + start);
    Logger.debug("Plugin.GetFriendsListTask", "count=" + count);
    Logger.debug("Plugin.GetFriendsListTask", "url=" + url);
    Logger.debug("Plugin.GetFriendsListTask", "result=" + result);
    // Null skips decryption and caching; onPostExecute reports it as error 400.
    if (result == null) {
      return result;
    }
    result = SdkSession.decryptResponse(result, this.plugin.desKey);
    Logger.debug("Plugin.GetFriendsListTask", "GetFriendsListTask result is " + result);
    
    // Only the data field is kept and then wrapped again under "data"; this wrapped string is what
    // is cached and returned.
    result = SdkSession.extractJsonField(this.plugin.context, result, "data");
    result = SdkSession.wrapData(result, "data");
    
    Logger.debug("Plugin.GetFriendsListTask", "GetFriendsListTask nick is " + result);
    try
    {
      // Failures while caching friends are ignored so they never block the result.
      GetFriendsListPlugin.cacheFriends(this.plugin.context, result, appId);
    }
    catch (Exception e) {}
    Context context = this.plugin.context;
    Intent requestIntent = this.intent;
    // Logged-out users still get the result, but the offline cache is left untouched.
    if (!CookieUtils2.isLoggedIn()) {
      return result;
    }
    String cacheKey = FriendsListCacheKeys.cacheKey(requestIntent);
    if (!TextUtils.isEmpty(result)) {
      try
      {
        JSONObject jsonObject = new JSONObject(result);
        
        // A missing errno defaults to -1, so such a reply never overwrites the cache.
        int errno = jsonObject.optInt("errno", -1);
        if (errno == 0)
        {
          // The old entry is removed before saving, so the cache holds only the newest successful
          // page for this key.
          OfflineCacheManager.removeUserCache(context, cacheKey);
          OfflineCacheManager.saveUserCache(context, cacheKey, result);
        }
      }
      catch (JSONException e)
      {
        // A parse error is only logged; the result is still returned to the caller.
        Logger.error("Plugin.GetFriendsListTask", "GetRankListTask setCache error is " + e.getLocalizedMessage());
        
        e.printStackTrace();
      }
    }
    return result;
  }
  
  @Override
  protected final Object doInBackground(Object[] args)
  {
    return fetchFriendsList();
  }
  
  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    if (this.callback != null) {
      if (result == null)
      {
        Logger.debug("Plugin.GetFriendsListTask", "GetFriendsListTask result is null");
        String error = SdkSession.buildErrorResponse(400, "http request exception");
        
        this.callback.onFinished(error);
      }
      else
      {
        Logger.debug("Plugin.GetFriendsListTask", "GetFriendsListTask result is " + result);
        this.callback.onFinished(result);
      }
    }
  }
}
