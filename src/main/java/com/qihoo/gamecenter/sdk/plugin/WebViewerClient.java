/*
 * Bridges WebView page events to the WebViewer and its host listener. A page start restarts
 * timeout message 1 on the viewer's handler, and a finish or an error cancels it, so
 * showTimeOutView runs only when neither arrives within 20 s. Each event then goes to
 * mOnWebViewClient when one is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvotor.outsdk.web.view.WebViewer;

/**
 * Page events of the out-SDK WebViewer: tells the host, shows the page once loaded, arms the 20 s
 * load timeout (message 1) and shows the failed page on an error.
 */
public final class WebViewerClient extends WebViewClient {
    private final WebViewer viewer;

    public WebViewerClient(WebViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Removing first keeps a single pending timeout when a redirect or a new load starts
        // before the last one ended.
        viewer.mHandler.removeMessages(1);
        viewer.mHandler.sendEmptyMessageDelayed(1, 20000L);
        if (viewer.mOnWebViewClient != null) {
            viewer.mOnWebViewClient.onPageStarted();
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        viewer.mHandler.removeMessages(1);
        // 0 is View.VISIBLE, so the page is revealed only once it has finished loading.
        viewer.mWebView.setVisibility(0);
        if (viewer.mOnWebViewClient != null) {
            viewer.mOnWebViewClient.onPageFinished();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        viewer.mHandler.removeMessages(1);
        // Only a reloadable viewer swaps in the failed page, handing it a UrlReloader for this
        // viewer.
        if (viewer.mReloadAble) {
            viewer.loadFailedView(new UrlReloader(viewer));
        }
        if (viewer.mOnWebViewClient != null) {
            viewer.mOnWebViewClient.onReceivedError(errorCode, description, failingUrl);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With no host listener this returns false, so the WebView loads the URL itself.
        return viewer.mOnWebViewClient != null && viewer.mOnWebViewClient.onUrlLoading(url);
    }
}
