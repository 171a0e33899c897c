/*
 * Makes every link the bind page follows load in this same WebView instead of being handed to
 * another app.
 */
package com.qihoo.gamecenter.sdk.plugin.weibobind;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the bind page's links inside the bind view's web view.
 */
final class WeiBoBindViewWebClient extends WebViewClient {
	final WeiBoBindView bindView;

	WeiBoBindViewWebClient(WeiBoBindView bindView) {
		this.bindView = bindView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// True tells the WebView the load has already been handled here.
		return true;
	}
}
