/*
 * Callbacks through which WebViewerClient passes the WebViewer's page start, page finish, load
 * error and URL loading on to the host screen.
 */
package com.qihoo.gamecenter.sdk.plugin;

/** Page events of the out-SDK WebViewer, told to the screen that hosts it. */
public interface WebViewClientListener {
    void onPageStarted();

    void onPageFinished();

    void onReceivedError(int errorCode, String description, String failingUrl);

    /** True when the host handled the URL itself. */
    boolean onUrlLoading(String url);
}
