/*
 * Sends one user-info GET at a time: a new request cancels the one before it, and every outcome
 * reaches the listener, with null for failure or cancellation.
 */
package com.ixletra.pandora.appserver;

import android.content.Context;

import com.ixletra.pandora.common.SdkHttpListener;
import com.ixletra.pandora.common.SdkHttpTask;

public class QihooUserInfoTask {
    private static SdkHttpTask sSdkHttpTask = null;

    public static synchronized void doRequest(Context context, String accessToken, String appKey,
            final QihooUserInfoListener listener) {
        String url = TokenInfoTask.APP_SERVER + "/360test/360test_user.php?accessToken=" + accessToken
                + "&appKey=" + appKey;
        if (sSdkHttpTask != null) {
            // The task being cancelled reports null to its own listener through onCancelled.
            sSdkHttpTask.cancel(true);
        }

        sSdkHttpTask = new SdkHttpTask(context);
        sSdkHttpTask.doGet(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                // parseJson returns null when the body is null, empty or malformed, so failures
                // arrive as null too.
                listener.onGotUserInfo(QihooUserInfo.parseJson(response));
            }

            @Override
            public void onCancelled() {
                listener.onGotUserInfo(null);
            }
        }, url);
    }

    public static synchronized boolean doCancel() {
        // False when no request has started or the last one can no longer be cancelled.
        return sSdkHttpTask != null && sSdkHttpTask.cancel(true);
    }
}
