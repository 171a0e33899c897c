/*
 * Routes the web page screen's lifecycle to a WebViewLayer: creation builds the UI and then loads
 * the page, and back always closes the screen.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

final class WebViewControl extends BaseActivityControl {
    final WebViewLayer layer;

    public WebViewControl(WebViewLayer webViewLayer, ActivityControlInterface aci) {
        super(aci);
        this.layer = webViewLayer;
    }

    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        this.layer.initUI();
        // initData uses mTitleView and mWebView, which initUI creates, so this order is required.
        this.layer.initData();
    }

    @Override
    public final void onBackPressedControl() {
        this.layer.setFinish();
    }
}
