/*
 * Background task that answers an add-friends request from the offline cache and passes the
 * outcome to the callback on the main thread. With no current user, or an empty cache entry under
 * "AddFriendsTaskCache", it returns a "no data found" result with code 0. Otherwise it returns the
 * cached string unchanged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class AddFriendsOfflineTask extends AsyncTask {
    final Context context;
    final IDispatcherCallback callback;

    AddFriendsOfflineTask(Context context, IDispatcherCallback iDispatcherCallback) {
        this.context = context;
        this.callback = iDispatcherCallback;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        // The cache is only consulted when a current user is recorded.
        if (TextUtils.isEmpty(PrefsStore.getCurrentUser(this.context))) {
            return SdkSession.buildResult(0, "no data found");
        }
        String userCache = OfflineCacheManager.getUserCache(this.context, "AddFriendsTaskCache");
        return TextUtils.isEmpty(userCache) ? SdkSession.buildResult(0, "no data found") : userCache;
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        if (this.callback != null) {
            // A null result is reported to the callback as a 400 "http request exception" instead
            // of passing null on. Nothing happens when the callback is null.
            if (str == null) {
                Logger.debug("AddFriendsTaskOfflineMode", "AddFriendsTaskOfflineMode result is null");
                this.callback.onFinished(SdkSession.buildResult(400, "http request exception"));
                return;
            }
            Logger.debug("AddFriendsTaskOfflineMode", "AddFriendsTaskOfflineMode result is " + str);
            this.callback.onFinished(str);
        }
    }
}
