/*
 * Checks on a background thread whether the logged-in SDK user has a bound Sina Weibo account and
 * hands one JSON string to the callback on the main thread. queryBindStatus returns error 4001
 * without any network call when no login cookie exists; otherwise it signs a request with a fresh
 * key stored in plugin.desKey, fetches it, decrypts with that key and maps the status to
 * CheckWeiboBindedPlugin.genResult. Unlike the Sina Weibo bind task, it never launches a bind
 * screen.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class CheckWeiboBindedTask
  extends AsyncTask
{
  final Intent intent;
  final CheckWeiboBindedPlugin plugin;
  final Context context;
  final IDispatcherCallback callback;
  
  CheckWeiboBindedTask(CheckWeiboBindedPlugin checkWeiboBindedPlugin, Intent intent, Context context, IDispatcherCallback callback)
  {
    this.plugin = checkWeiboBindedPlugin;
    this.intent = intent;
    this.context = context;
    this.callback = callback;
  }
  
  private String queryBindStatus()
  {
    // No login cookie means no request is sent at all.
    if (TextUtils.isEmpty(CookieUtils2.getCookie2())) {
      return SdkSession.buildErrorResponse(4001, "sdk user is not login");
    }
    List queryParams = new ArrayList();
    String appId = this.intent.getStringExtra("app_key");
    String nonce = SdkSession.generateNonce();
    String accessToken = this.intent.getStringExtra("access_token");
    
    queryParams.add(new NameValuePair2("appid", appId));
    queryParams.add(new NameValuePair2("nonce", nonce));
    
    List tokenParams = new ArrayList();
    tokenParams.add(new NameValuePair2("access_token", accessToken));
    
    this.plugin.desKey = SdkSession.generateDesKey();
    
    String queryUrl = SdkSession.buildSignedUrl("https://relation.example/5/sinaweibo/gettoken?", queryParams, tokenParams, tokenParams, this.plugin.desKey);
    
    String result = HttpClientFactory.getInstance(this.context, SdkSession.getClientConfig()).get(queryUrl);
    
    Logger.debug("Plugin.CheckWeiboBindedTask", "appid=" + appId);
    Logger.debug("Plugin.CheckWeiboBindedTask", "nonce=" + nonce);
    Logger.debug("Plugin.CheckWeiboBindedTask", "url=" + queryUrl);
    Logger.debug("Plugin.CheckWeiboBindedTask", "result=" + result);
    
    // A null reply becomes error 400; an empty string is returned unchanged.
    if (result == null)
    {
      result = SdkSession.buildErrorResponse(400, "http request exception");
    }
    else if (!TextUtils.isEmpty(result))
    {
      // The decrypted text is assigned to result before parsing, so a nonzero errno or a parse
      // failure returns it as-is.
      result = SdkSession.decryptResponse(result, this.plugin.desKey);
      Logger.debug("Plugin.CheckWeiboBindedTask", "server ret: " + result);
      try
      {
        JSONObject jsonObject = new JSONObject(result);
        
        int errno = jsonObject.getInt("errno");
        if (errno == 0)
        {
          jsonObject = jsonObject.getJSONObject("data");
          
          int status = jsonObject.getInt("status");
          // Status 1 gives genResult(true); every other status gives genResult(false).
          if (1 == status)
          {
            if (jsonObject.has("bindurl")) {
              jsonObject.remove("bindurl");
            }
            result = CheckWeiboBindedPlugin.genResult(true);
          }
          else
          {
            result = CheckWeiboBindedPlugin.genResult(false);
          }
        }
      }
      catch (Exception e)
      {
        Logger.error("Plugin.CheckWeiboBindedTask", "run Exception", e);
      }
    }
    return result;
  }
  
  @Override
  protected final Object doInBackground(Object[] args)
  {
    return queryBindStatus();
  }
  
  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    
    Logger.debug("Plugin.CheckWeiboBindedTask", "result: " + result);
    // With no callback the result is dropped.
    if (this.callback != null) {
      this.callback.onFinished(result);
    }
  }
}
