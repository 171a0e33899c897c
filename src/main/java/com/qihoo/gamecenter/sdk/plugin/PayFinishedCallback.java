/*
 * Receives the final pay status code (0, 1 or 2 from PaySubmitRetryListener) and its message.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface PayFinishedCallback {
    void onFinished(int retCode, String msg);
}
