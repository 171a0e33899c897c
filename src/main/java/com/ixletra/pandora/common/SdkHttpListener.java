/*
 * Receives the body text of an HTTP request when it completes, or a notice that it was cancelled.
 */
package com.ixletra.pandora.common;

public interface SdkHttpListener {
    public void onResponse(String response);
    public void onCancelled();
}
