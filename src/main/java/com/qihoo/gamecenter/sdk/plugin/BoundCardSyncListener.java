/*
 * Wraps another HTTP listener so that a bound-card query result first updates UserInfoStore and is
 * then passed on, unchanged, to the wrapped listener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.task.HttpAsyncTask.HttpListener;

final class BoundCardSyncListener implements HttpListener {
    final HttpListener listener;

    BoundCardSyncListener(HttpListener innerListener) {
        listener = innerListener;
    }

    @Override
    public final void onResult(int errCode, String msg, Object data) {
        BindCardsResult result = (BindCardsResult)data;
        boolean success = false;
        // Cards are stored only when both the transport code and the result's own errorCode are
        // zero. Any other outcome, including a null result, marks the query failed and leaves the
        // stored cards untouched.
        if (errCode == 0 && result != null && result.errorCode == 0) {
            success = true;
            UserInfoStore.setBoundCards(result.cards);
        }
        UserInfoStore.setBindQuerySucc(success);
        listener.onResult(errCode, msg, result);
    }
}
