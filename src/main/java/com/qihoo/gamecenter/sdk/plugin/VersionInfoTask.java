/*
 * Builds the JSON text {"version_name":"E1.0.9","version_code":139} on the background thread. On
 * the main thread it logs the text and hands it to the callback when one was supplied.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionInfoTask extends AsyncTask
{
  final IDispatcherCallback callback;
  final SelfCheckPlugin plugin;

  VersionInfoTask(SelfCheckPlugin paramSelfCheckPlugin, IDispatcherCallback paramIDispatcherCallback)
  {
    this.plugin = paramSelfCheckPlugin;
    this.callback = paramIDispatcherCallback;
  }

  private static String buildVersionJson()
  {
    JSONObject localJSONObject = new JSONObject();
    // If a put fails, the exception is printed and the object is still serialized with whatever
    // was added, so the method never returns null.
    try
    {
      localJSONObject.put("version_name", "E1.0.9");
      localJSONObject.put("version_code", 139);
      return localJSONObject.toString();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    return localJSONObject.toString();
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return buildVersionJson();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    Logger.debug("GetPluginVersionInfoTask", "self check result is " + str);
    // With no callback, the result is only logged.
    if (this.callback != null)
      this.callback.onFinished(str.toString());
  }
}
