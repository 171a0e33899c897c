/*
 * Consumes every long press on the web page by returning true, so no default long-press action
 * follows.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {
    final WebViewLayer layer;

    WebViewLongClickListener(WebViewLayer webViewLayer) {
        this.layer = webViewLayer;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        return true;
    }
}
