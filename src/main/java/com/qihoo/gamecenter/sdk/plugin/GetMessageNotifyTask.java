/*
 * Asks the server for one message notice on a background thread, then passes the decrypted answer
 * to a dispatcher callback. The app key, message id and access token come from the intent, and a
 * new nonce and key are generated for each run. A signed GET URL is built from these and fetched
 * in doInBackground. onPostExecute either builds a 400 error string for a missing body or decrypts
 * with the key held on the plugin.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

final class GetMessageNotifyTask extends AsyncTask
{
  final IDispatcherCallback callback;
  final Intent intent;
  final GetMessageNotifyPlugin plugin;

  GetMessageNotifyTask(GetMessageNotifyPlugin paramGetMessageNotifyPlugin, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    this.plugin = paramGetMessageNotifyPlugin;
    this.intent = paramIntent;
    this.callback = paramIDispatcherCallback;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList1 = new ArrayList();
    String str1 = this.intent.getStringExtra("app_key");
    String str2 = SdkSession.generateNonce();
    String str3 = this.intent.getStringExtra("message_id");
    String str4 = this.intent.getStringExtra("access_token");
    // appid and nonce make up the first list. The access token and message id make up the second,
    // which is handed to buildSignedUrl in two argument positions.
    localArrayList1.add(new NameValuePair2("appid", str1));
    localArrayList1.add(new NameValuePair2("nonce", str2));
    List localList = new ArrayList();
    localList.add(new NameValuePair2("access_token", str4));
    localList.add(new NameValuePair2("msgid", str3));
    // The new key is written to the plugin before the request. onPostExecute reads it back for
    // decryption, so it has to stay unchanged in between.
    this.plugin.desKey = SdkSession.generateDesKey();
    String str5 = SdkSession.buildSignedUrl("https://relation.api.example/5/message/getnotice?", localArrayList1, localList, localList, this.plugin.desKey);
    String str6 = HttpClientFactory.getInstance(this.plugin.context, SdkSession.getUserAgent()).get(str5);
    Logger.debug("Plugin.GetMessageNotifyTask", "appid=" + str1);
    Logger.debug("Plugin.GetMessageNotifyTask", "nonce=" + str2);
    Logger.debug("Plugin.GetMessageNotifyTask", "msgid=" + str3);
    Logger.debug("Plugin.GetMessageNotifyTask", "url=" + str5);
    Logger.debug("Plugin.GetMessageNotifyTask", "result=" + str6);
    return str6;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str1 = (String)paramObject;
    if (this.callback != null)
    {
      // get returned no body here. A code 400 "http request exception" string is sent to the
      // callback instead.
      if (str1 == null)
      {
        String str3 = SdkSession.buildErrorResponse(400, "http request exception");
        Logger.debug("Plugin.GetMessageNotifyTask", "GetMessageNotifyTask result is " + str3);
        this.callback.onFinished(str3);
        return;
      }
      String str2 = SdkSession.decryptResponse(str1, this.plugin.desKey);
      Logger.debug("Plugin.GetMessageNotifyTask", "GetMessageNotifyTask result is " + str2);
      this.callback.onFinished(str2);
    }
  }
}
