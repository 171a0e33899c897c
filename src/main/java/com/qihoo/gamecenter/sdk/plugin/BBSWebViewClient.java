/*
 * Ties page loading to the BBSView's progress view: the view is shown when a page starts and
 * hidden when it finishes, and focus then moves to the web viewer.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bbs.view.BBSView;

public final class BBSWebViewClient implements WebViewClientListener {
   final BBSView bbsView;

   public BBSWebViewClient(BBSView bbsView) {
      this.bbsView = bbsView;
   }

   @Override
   public final void onPageFinished() {
      BBSView.getProgressView(this.bbsView).hide();
      BBSView.getWebViewer(this.bbsView).requestFocus();
   }

   @Override
   public final void onPageStarted() {
      BBSView.getProgressView(this.bbsView).show();
   }

   @Override
   public final void onReceivedError(int i, String description, String failingUrl) {
   }

   @Override
   public final boolean onUrlLoading(String url) {
      SdkLog.debug("BBSView", "shouldOverrideUrlLoading ----------------> " + url);
      // Returns false for every URL, so none is claimed here.
      return false;
   }
}
