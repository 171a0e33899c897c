/*
 * Shows a full-size web page with a translucent loading overlay drawn above it. The constructor
 * builds a WebViewer and hands this layout to a WebPeiFuClient and to a WebPeiFuHolder, which page
 * scripts see as "CallJavaObj". It then starts loading the page. Static accessors expose the
 * overlay and the web viewer to outside code. Detaching the layout from its window clears and
 * destroys the web viewer, so an instance cannot be used after detach.
 */
package com.garvotor.outsdk.pay.peifu;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.sdk.plugin.EmptyMarker;
import com.qihoo.gamecenter.sdk.plugin.WebPeiFuClient;
import com.qihoo.gamecenter.sdk.plugin.WebPeiFuHolder;
import com.garvotor.outsdk.component.ProgressView;
import com.garvotor.outsdk.web.view.WebViewer;

public class WebPeiFu extends FrameLayout
{
  private Activity activity;
  private ProgressView progressView;
  private WebViewer webViewer;
  private EmptyMarker marker;
  
  public WebPeiFu(Activity activity, EmptyMarker marker)
  {
    super(activity);
    this.activity = activity;
    this.marker = marker;
    this.progressView = new ProgressView(this.activity);
    this.progressView.setBackgroundColor(Color.argb(80, 40, 40, 40));
    this.progressView.setMessage(OutRes.getString(OutRes.string.loading_tip));
    this.progressView.show();
    this.webViewer = new WebViewer(this.activity);
    this.webViewer.setOnWebViewClient(new WebPeiFuClient(this));
    addView(this.webViewer, new FrameLayout.LayoutParams(-1, -1));
    // Added after the web viewer so the progress overlay is drawn on top of it.
    addView(this.progressView);
    // Registered before loadUrl so the interface is in place for the first page load.
    this.webViewer.addJavascriptInterface(new WebPeiFuHolder(this), "CallJavaObj");
    this.webViewer.loadUrl("https://events.example/html/events/sdk/peifu.html ");
  }
  public final boolean goBack()
  {
    return this.webViewer.goBack();
  }
  public final void clearAndDestroy()
  {
    this.webViewer.clear();
    this.webViewer.destory();
  }
  public static ProgressView getProgressView(WebPeiFu pathpeifu) {
	  return pathpeifu.progressView;
  }
  public static WebViewer getWebViewer(WebPeiFu pathpeifu) {
		  return pathpeifu.webViewer;
  }
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    this.clearAndDestroy();
  }
}
