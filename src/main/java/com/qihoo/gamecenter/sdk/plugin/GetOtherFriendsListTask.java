/*
 * Loads the list of other friends and extracts its data on a background thread, then delivers that
 * data or an error string to a dispatcher callback. Unlike the message tasks, decryption and
 * extraction both happen in doInBackground. onPostExecute therefore only forwards the string or
 * reports failure. The request is signed with a new nonce and key, and the app key and access
 * token are read from the intent.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

final class GetOtherFriendsListTask extends AsyncTask
{
  final IDispatcherCallback callback;
  final Intent intent;
  final GetOtherFriendsListPlugin plugin;

  GetOtherFriendsListTask(GetOtherFriendsListPlugin paramGetOtherFriendsListPlugin, Intent paramIntent, IDispatcherCallback paramIDispatcherCallback)
  {
    this.plugin = paramGetOtherFriendsListPlugin;
    this.intent = paramIntent;
    this.callback = paramIDispatcherCallback;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    ArrayList localArrayList1 = new ArrayList();
    String str1 = this.intent.getStringExtra("app_key");
    String str2 = SdkSession.generateNonce();
    String str3 = this.intent.getStringExtra("access_token");
    // appid and nonce go into the first list. The token alone forms the second list, which is
    // passed to buildSignedUrl twice.
    localArrayList1.add(new NameValuePair2("appid", str1));
    localArrayList1.add(new NameValuePair2("nonce", str2));
    List localList = new ArrayList();
    localList.add(new NameValuePair2("access_token", str3));
    // The key is also stored on the plugin, but here it is read back within this same method to
    // decrypt the reply.
    this.plugin.desKey = SdkSession.generateDesKey();
    String str4 = SdkSession.buildSignedUrl("https://relation.api.example/5/friend/getother?", localArrayList1, localList, localList, this.plugin.desKey);
    String str5 = HttpClientFactory.getInstance(this.plugin.context, SdkSession.getUserAgent()).get(str4);
    Logger.debug("Plugin.GetOtherFriendsListTask", "appid=" + str1);
    Logger.debug("Plugin.GetOtherFriendsListTask", "nonce=" + str2);
    Logger.debug("Plugin.GetOtherFriendsListTask", "url=" + str4);
    Logger.debug("Plugin.GetOtherFriendsListTask", "result=" + str5);
    // str6 stays null when get returns no body, and onPostExecute treats that null as an error.
    String str6 = null;
    if (str5 != null)
    {
      String str7 = SdkSession.decryptResponse(str5, this.plugin.desKey);
      Logger.debug("Plugin.GetOtherFriendsListTask", "GetOtherFriendsListTask result is " + str7);
      // The "data" value is read from the decrypted reply using the plugin context, and "data" is
      // then extracted again from that value.
      String str8 = SdkSession.getJsonValue(this.plugin.context, str7, "data");
      str6 = SdkSession.extractData(str8, "data");
      Logger.debug("Plugin.GetOtherFriendsListTask", "GetOtherFriendsListTask nick is " + str6);
    }
    return str6;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    if (this.callback != null)
    {
      // This null covers two cases: no HTTP body, or extraction that produced null. Both are
      // reported as code 400 with "http request exception".
      if (str == null)
      {
        String str2 = SdkSession.buildErrorResponse(400, "http request exception");
        Logger.debug("Plugin.GetOtherFriendsListTask", "GetOtherFriendsListTask result is " + str2);
        this.callback.onFinished(str2);
        return;
      }
      // Here the string is already decrypted and extracted, so it is forwarded without further
      // processing.
      Logger.debug("Plugin.GetOtherFriendsListTask", "GetOtherFriendsListTask result is " + str);
      this.callback.onFinished(str);
    }
  }
}
