/*
 * Closes the web page screen when its title-bar back button is tapped, through the layer's
 * setFinish, which reports a null result.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final WebViewLayer layer;

    BackButtonClickListener(WebViewLayer webViewLayer) {
        this.layer = webViewLayer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.layer.setFinish();
    }
}
