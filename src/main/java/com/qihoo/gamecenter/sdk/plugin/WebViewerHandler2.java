/*
 * A handler that, on message 0, calls WebViewer.loadWhenReady for its viewer. Other message codes
 * are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.sdk.plugin.web.view.WebViewer;

import java.lang.ref.WeakReference;

public final class WebViewerHandler2 extends Handler
{
  /**
   * Held weakly, so a queued message does not keep the viewer alive. If the viewer is collected
   * first, the message is dropped.
   */
  private WeakReference viewerRef;

  public WebViewerHandler2(WebViewer webViewer)
  {
    this.viewerRef = new WeakReference(webViewer);
  }

  public final void handleMessage(Message message)
  {
    WebViewer webViewer;
    switch (message.what)
    {
    case 0:
      webViewer = (WebViewer)this.viewerRef.get();
      if (webViewer != null) {
        WebViewer.loadWhenReady(webViewer);
      }
      break;
    default:
      break;
    }
  }
}
