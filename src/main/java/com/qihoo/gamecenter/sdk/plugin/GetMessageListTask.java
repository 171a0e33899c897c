/*
 * Requests one page of the message list on a background thread, then delivers the decrypted reply
 * to a dispatcher callback. doInBackground reads the app key, paging values, type and access token
 * from the intent. It builds a signed URL with a new nonce and a new key, then sends a GET.
 * onPostExecute turns a missing body into a 400 error string, or otherwise decrypts the body with
 * the key it finds on the plugin. That key must not change between the request and the decryption.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

final class GetMessageListTask extends AsyncTask
{
  final IDispatcherCallback callback;
  final Intent intent;
  final GetMessageListPlugin plugin;

  GetMessageListTask(GetMessageListPlugin paramGetMessageListPlugin, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    this.plugin = paramGetMessageListPlugin;
    this.intent = paramIntent;
    this.callback = paramIDispatcherCallback;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList1 = new ArrayList();
    String str1 = this.intent.getStringExtra("app_key");
    String str2 = SdkSession.generateNonce();
    // getStringExtra returns null for an absent extra, and such nulls are placed into the pairs as
    // they are.
    String str3 = this.intent.getStringExtra("start");
    String str4 = this.intent.getStringExtra("count");
    String str5 = this.intent.getStringExtra("type");
    String str6 = this.intent.getStringExtra("access_token");
    // appid, nonce, start and count go into the first list. The type and token go into a second
    // list, which buildSignedUrl receives twice.
    localArrayList1.add(new NameValuePair2("appid", str1));
    localArrayList1.add(new NameValuePair2("nonce", str2));
    localArrayList1.add(new NameValuePair2("start", str3));
    localArrayList1.add(new NameValuePair2("count", str4));
    List localList = new ArrayList();
    localList.add(new NameValuePair2("type", str5));
    localList.add(new NameValuePair2("access_token", str6));
    // The key is stored on the plugin so that onPostExecute, on the main thread, decrypts with the
    // key this request was signed with.
    this.plugin.desKey = SdkSession.generateDesKey();
    String str7 = SdkSession.buildSignedUrl("https://relation.api.example/5/message/getlist?", localArrayList1, localList, localList, this.plugin.desKey);
    String str8 = HttpClientFactory.getInstance(this.plugin.context, SdkSession.getUserAgent()).get(str7);
    Logger.debug("Plugin.GetMessageList", "appid=" + str1);
    Logger.debug("Plugin.GetMessageList", "nonce=" + str2);
    Logger.debug("Plugin.GetMessageList", "start=" + str3);
    Logger.debug("Plugin.GetMessageList", "count=" + str4);
    Logger.debug("Plugin.GetMessageList", "type=" + str5);
    Logger.debug("Plugin.GetMessageList", "url=" + str7);
    Logger.debug("Plugin.GetMessageList", "result=" + str8);
    return str8;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    // This log runs before the callback check, so the undecrypted body is logged even when no
    // callback is set.
    Logger.debug("Plugin.GetMessageList", "GetMessageList result is " + str);
    if (this.callback != null)
    {
      // A null from get means the request gave no body. The callback then gets a code 400 error
      // string rather than a decryption attempt.
      if (str == null)
      {
        String str3 = SdkSession.buildErrorResponse(400, "http request exception");
        Logger.debug("Plugin.GetMessageList", "GetMessageList result is " + str3);
        this.callback.onFinished(str3);
        return;
      }
      String str2 = SdkSession.decryptResponse(str, this.plugin.desKey);
      Logger.debug("Plugin.GetMessageList", "GetMessageList result is " + str2);
      this.callback.onFinished(str2);
    }
  }
}
