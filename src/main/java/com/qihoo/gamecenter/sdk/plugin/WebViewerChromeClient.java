/*
 * A WebChromeClient that holds its WebViewer but overrides nothing, so every chrome callback keeps
 * WebChromeClient's default behaviour.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.webkit.WebChromeClient;

import com.garvotor.outsdk.web.view.WebViewer;

/** Chrome client of the out-SDK WebViewer; JavaScript dialogs keep the WebView's own handling. */
public final class WebViewerChromeClient extends WebChromeClient {
    final WebViewer viewer;

    public WebViewerChromeClient(WebViewer viewer) {
        this.viewer = viewer;
    }
}
