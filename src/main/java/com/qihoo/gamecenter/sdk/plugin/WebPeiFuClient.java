/*
 * Web view callbacks for WebPeiFu: the progress view is shown when a page starts loading, then
 * hidden and the web view focused when the page finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.pay.peifu.WebPeiFu;

public final class WebPeiFuClient
  implements WebViewClientListener
{
  final WebPeiFu peiFu;

  public WebPeiFuClient(WebPeiFu paramWebPeiFu)
  {
    peiFu = paramWebPeiFu;
  }

  @Override
  public final void onPageFinished()
  {
    WebPeiFu.getProgressView(peiFu).hide();
    WebPeiFu.getWebViewer(peiFu).requestFocus();
  }

  @Override
  public final void onPageStarted()
  {
    WebPeiFu.getProgressView(peiFu).show();
  }

  @Override
  public final void onReceivedError(int paramInt, String paramString1, String paramString2)
  {
  }

  /**
   * Returns false for every URL and does nothing else.
   */
  @Override
  public final boolean onUrlLoading(String paramString)
  {
    return false;
  }
}
