/*
 * Ties the page-load events of a WebPayView to its loading indicator. The indicator is shown when
 * a page starts and hidden when it finishes, and focus then moves back to the web view. URLs are
 * never overridden, and load errors are only logged.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.web.WebPayView;

public final class PayWebViewListener implements WebViewClientListener {
    final WebPayView webPayView;

    public PayWebViewListener(WebPayView view) {
        webPayView = view;
    }

    @Override
    public final boolean onUrlLoading(String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    @Override
    public final void onPageStarted() {
        webPayView.mLoading.show();
    }

    @Override
    public final void onPageFinished() {
        webPayView.mLoading.hide();
        webPayView.mWebViewer.requestFocus();
    }

    @Override
    public final void onReceivedError(int errorCode, String description, String failingUrl) {
        StringBuilder sb = new StringBuilder().append("errorCode=").append(errorCode).append(",");
        sb.append("description=").append(description).append(",");
        sb.append("failingUrl=").append(failingUrl);
        SdkLog.debug("PayWebView", sb.toString());
    }
}
