/*
 * Reads the cache that RankFriendListTask writes under the same start and count key. The read runs
 * on the AsyncTask background thread, and the text goes to the callback on the UI thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/** Execute 21 offline: the friends' rank cached by the last online answer for the same page. */
final class RankFriendListOfflineTask extends AsyncTask {
    final Context context;
    final Intent intent;
    final IDispatcherCallback callback;

    RankFriendListOfflineTask(Context context, Intent intent, IDispatcherCallback callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // With no current user the cache is not read at all, which gives the same answer as a
        // cache miss.
        String result = TextUtils.isEmpty(PrefsStore.getCurrentUser(context)) ? null
                : OfflineCacheManager.getUserCache(context, RankFriendListTask.cacheKey(intent));
        // A miss answers {"errno":0,"errmsg":"no data found"}, whose errno equals the 0 that
        // RankFriendListTask treats as a good online answer.
        return TextUtils.isEmpty(result) ? SdkSession.buildErrorResponse(0, "no data found") : result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null callback simply drops the result.
        if (callback != null) {
            callback.onFinished((String) result);
        }
    }
}
