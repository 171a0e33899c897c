/*
 * Callback reporting whether a payment succeeded, together with a message.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface PayResultCallback {
    void onPayResult(boolean success, String message);
}
