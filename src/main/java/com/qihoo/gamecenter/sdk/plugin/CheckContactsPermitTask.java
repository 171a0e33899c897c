/*
 * Reads, off the main thread, whether the logged-in user agreed to contacts access and reports it
 * as a status envelope; without a login cookie it reports error 4001 instead.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class CheckContactsPermitTask
  extends AsyncTask
{
  final Context context;
  final CheckContactsPermitPlugin plugin;
  final IDispatcherCallback callback;
  
  CheckContactsPermitTask(CheckContactsPermitPlugin checkContactsPermitPlugin, Context context, IDispatcherCallback callback)
  {
    this.plugin = checkContactsPermitPlugin;
    this.context = context;
    this.callback = callback;
  }
  
  @Override
  protected final Object doInBackground(Object[] args)
  {
    // An empty cookie means no logged-in user, so the stored preference is never consulted.
    if (TextUtils.isEmpty(CookieUtils2.getCookie2())) {
      return SdkSession.buildErrorResponse(4001, "sdk user is not login");
    }
    String s = PrefsStore.getDefaultString(this.context, "usr_agree_access_contacts");
    
    // Only the exact stored text "true" counts as agreement, and any other value gives status 0.
    boolean allow = s.equals("true");
    
    String result = CheckContactsPermitPlugin.genResult(allow);
    return result;
  }
  
  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    
    Logger.debug("Plugin.CheckContactsPermitTask", "result: " + result);
    // The result, which may be null if genResult failed, goes to the callback unchanged.
    if (this.callback != null) {
      this.callback.onFinished(result);
    }
  }
}
