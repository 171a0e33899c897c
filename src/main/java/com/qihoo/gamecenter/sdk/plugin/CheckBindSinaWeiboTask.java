/*
 * Checks on a background thread whether the user's Sina Weibo account is bound, then either
 * reports the bound status to the callback or opens the host activity with a bind URL.
 * doInBackground signs a request from the intent's app key and access token plus a fresh nonce,
 * storing a newly generated key in host.desKey. onPostExecute decrypts the reply with that same
 * host.desKey, so the key must stay unchanged between the two phases. When binding is still
 * needed, the callback is not called here; instead a BindWeiboCallback built on this task is
 * registered with ActivityCallbackManager and its id goes into the launched intent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.ActivityCallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class CheckBindSinaWeiboTask
  extends AsyncTask
{
  /**
   * Supplies the context and activity class name, and holds the key shared by the request and
   * decryption phases.
   */
  final PluginHost host;
  final Intent intent;
  final IDispatcherCallback callback;
  
  CheckBindSinaWeiboTask(PluginHost host, Intent intent, IDispatcherCallback callback)
  {
    this.host = host;
    this.intent = intent;
    this.callback = callback;
  }
  
  @Override
  protected final Object doInBackground(Object[] args)
  {
    List queryParams = new ArrayList();
    String appId = this.intent.getStringExtra("app_key");
    // A new nonce is made for every request, so two runs never send the same signed URL.
    String nonce = SdkSession.generateNonce();
    String accessToken = this.intent.getStringExtra("access_token");
    
    queryParams.add(new NameValuePair2("appid", appId));
    queryParams.add(new NameValuePair2("nonce", nonce));
    
    // The access token is kept apart from the appid/nonce list and given to buildSignedUrl in its
    // own list, passed twice.
    List tokenParams = new ArrayList();
    tokenParams.add(new NameValuePair2("access_token", accessToken));
    
    // Regenerated on every run and kept on the host because onPostExecute needs the same key to
    // decrypt this reply.
    this.host.desKey = SdkSession.generateDesKey();
    
    String url = SdkSession.buildSignedUrl("https://relation.example/5/sinaweibo/gettoken?", queryParams, tokenParams, tokenParams, this.host.desKey);
    
    // A null result here is reported later in onPostExecute as error 400 "http request exception".
    String response = HttpClientFactory.getInstance(this.host.context, SdkSession.getClientConfig()).get(url);
    
    Logger.debug("Plugin.CheckBindSinaWeiboTask", "appid=" + appId);
    Logger.debug("Plugin.CheckBindSinaWeiboTask", "nonce=" + nonce);
    Logger.debug("Plugin.CheckBindSinaWeiboTask", "url=" + url);
    Logger.debug("Plugin.CheckBindSinaWeiboTask", "result=" + response);
    
    return response;
  }
  
  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String response = (String)resultObject;
    
    Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + response);
    // Without a callback the reply is dropped and no bind activity is started.
    if (this.callback != null) {
      if (response == null)
      {
        String error = SdkSession.buildErrorResponse(400, "http request exception");
        Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask check result is " + error);
        this.callback.onFinished(error);
      }
      else
      {
        // Must use the key set in doInBackground; a different key would make the JSON parse below
        // fail.
        String json = SdkSession.decryptResponse(response, this.host.desKey);
        Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  Json is " + json);
        try
        {
          JSONObject jsonObject = new JSONObject(json);
          int errno = jsonObject.getInt("errno");
          if (errno == 0)
          {
            JSONObject data = jsonObject.getJSONObject("data");
            int status = data.getInt("status");
            // Status 1 sends the reply on with bindurl stripped; any other status starts the bind
            // flow.
            if (1 == status)
            {
              if (data.has("bindurl")) {
                data.remove("bindurl");
              }
              Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + jsonObject.toString());
              this.callback.onFinished(jsonObject.toString());
            }
            else
            {
              BindWeiboCallback bindWeiboCallback = new BindWeiboCallback(this);
              
              String sdkVersion = this.intent.getStringExtra("insdk_version");
              // getString throws if bindurl is missing, which lands in the catch below and
              // delivers the decrypted text unchanged.
              String bindUrl = data.getString("bindurl");
              
              Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  sdkVersion is " + sdkVersion);
              Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  BindUrl is " + bindUrl);
              
              Intent bindIntent = new Intent();
              bindIntent.setClassName(this.host.context.getPackageName(), this.host.activityClassName);
              bindIntent.putExtra("insdk_version", sdkVersion);
              bindIntent.putExtra("weibo_bind_url", bindUrl);
              bindIntent.putExtra("function_code", 29);
              bindIntent.putExtra("screen_orientation", this.intent.getBooleanExtra("screen_orientation", false));
              
              // The id returned for the registered callback is carried in the intent so the
              // launched activity can be tied to this task's callback.
              int callbackId = ActivityCallbackManager.addCallback(bindWeiboCallback);
              bindIntent.putExtra("callback_id", callbackId);
              
              this.host.context.startActivity(bindIntent);
            }
          }
          else
          {
            // A nonzero errno is passed on as the decrypted server JSON without change.
            Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + json);
            this.callback.onFinished(json);
          }
        }
        catch (Exception e)
        {
          // Any parse failure, including a missing errno, data or status, delivers the decrypted
          // text as it is.
          Logger.debug("Plugin.CheckBindSinaWeiboTask", "CheckBindSinaWeiboTask  result is " + json);
          this.callback.onFinished(json);
        }
      }
    }
  }
  
  /**
   * Builds a status reply in the server's shape; for isBinded true the result is
   * {"errno":0,"errmsg":"ok","data":{"status":1}}.
   */
  protected static String genBindResult(boolean isBinded)
  {
    String result;
    try
    {
      JSONObject joData = new JSONObject();
      JSONObject joRet = new JSONObject();
      joData.put("errno", 0);
      joData.put("errmsg", "ok");
      
      joRet.put("status", isBinded ? 1 : 0);
      
      joData.put("data", joRet);
      
      result = joData.toString();
      Logger.debug("Plugin.CheckBindSinaWeiboTask", "GenBindResString result=" + result);
    }
    catch (Exception e)
    {
      // Hand-built text used only if building the JSON objects throws.
      result = "{error:0, errmsg:\"ok\", data:{status:\"" + Integer.toString(isBinded ? 1 : 0) + "\"}}";
      Logger.debug("Plugin.CheckBindSinaWeiboTask", "GenBindResString result=" + result);
    }
    return result;
  }
}
