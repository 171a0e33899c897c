/*
 * Answers a friends-list request from the offline cache. It looks up the cached page for the
 * current user under the start/count key and returns it; if there is no current user or no cached
 * entry, it returns a "no data found" response with code 0.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class GetFriendsListOfflineTask
  extends AsyncTask
{
  final Intent intent;
  final Context context;
  final IDispatcherCallback callback;
  
  GetFriendsListOfflineTask(Context context, Intent intent, IDispatcherCallback callback)
  {
    this.context = context;
    this.intent = intent;
    this.callback = callback;
  }
  
  @Override
  protected final Object doInBackground(Object[] args)
  {
    String currentUser = PrefsStore.getCurrentUser(this.context);
    if (TextUtils.isEmpty(currentUser)) {
      // Without a current user there is no user cache to read, so no lookup is made.
      return SdkSession.buildErrorResponse(0, "no data found");
    }
    Context cacheContext = this.context;
    Intent requestIntent = this.intent;
    // This key matches the one under which GetFriendsListTask stores successful online pages.
    String cacheKey = FriendsListCacheKeys.cacheKey(requestIntent);
    String result = OfflineCacheManager.getUserCache(cacheContext, cacheKey);
    if (TextUtils.isEmpty(result)) {
      result = SdkSession.buildErrorResponse(0, "no data found");
    }
    return result;
  }
  
  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    if (this.callback != null) {
      // A null result becomes error 400, matching the handling in GetFriendsListTask.
      if (result == null)
      {
        Logger.debug("GetFriendsListTaskOfflineMode", "GetFriendsListTask result is null");
        String error = SdkSession.buildErrorResponse(400, "http request exception");
        
        this.callback.onFinished(error);
      }
      else
      {
        Logger.debug("GetFriendsListTaskOfflineMode", "GetFriendsListTask result is " + result);
        this.callback.onFinished(result);
      }
    }
  }
}
