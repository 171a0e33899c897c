/*
 * Routes a WebViewer's page events. Start and finish go to its listener, load errors show a toast,
 * SSL errors cancel the load, and link navigation is loaded in the same WebView.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.gamecenter.sdk.plugin.web.view.WebViewer;

public final class WebViewerClient2 extends WebViewClient
{
   final WebViewer viewer;

   public WebViewerClient2(WebViewer webViewer)
   {
     this.viewer = webViewer;
   }
    
   public final void onPageFinished(WebView webView, String url)
   {
    super.onPageFinished(webView, url);
    if (WebViewer.getWebViewListener(this.viewer) != null)
      WebViewer.getWebViewListener(this.viewer).onFinish();
    // While getDelayCount is below getStatus, each finished page calls nextDelayCount and clears
    // the WebView history, so those pages cannot be returned to with Back.
    if (WebViewer.getDelayCount(viewer) < WebViewer.getStatus(viewer))
     {
      WebViewer.nextDelayCount(viewer);
      WebViewer.getWebView(viewer).clearHistory();
     }
   }

  public final void onPageStarted(WebView webView, String url, Bitmap favicon)
  {
    super.onPageStarted(webView, url, favicon);
    if (WebViewer.getWebViewListener(this.viewer) != null)
      WebViewer.getWebViewListener(this.viewer).onStart();
  }
  
  public final void onReceivedError(WebView webView, int i, String description, String failingUrl)
  {
    super.onReceivedError(webView, i, description, failingUrl);
    
    // When offline, the WebView's error description is replaced by the network-not-connected
    // string before the toast is shown.
    if (!ViewUtils.isNetworkConnected(WebViewer.getActivity(this.viewer)))
      description = StringResolver.getString(PluginString.network_not_connected);
    ToastUtil2.showToast(WebViewer.getActivity(this.viewer), WebViewer.getInitialUrl(viewer), description, 0, 80);
    if (WebViewer.getWebViewListener(viewer) != null)
      WebViewer.getWebViewListener(viewer);
  }

  @SuppressLint({"Override"})
  @TargetApi(8)
  public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError)
  {
     AppLog.debug("WebViewer", "onReceivedSslError");

    // Cancelling stops the load on any certificate error; proceed is never called.
    sslErrorHandler.cancel();
   }
  
  public final boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
   // Every link is loaded in this WebView rather than handed to another app.
   webView.loadUrl(url);
   return false;
  }

}
