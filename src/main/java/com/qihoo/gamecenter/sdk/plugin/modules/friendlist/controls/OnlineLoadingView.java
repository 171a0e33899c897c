/*
 * Panel that switches between a loading spinner and a retry prompt. Its child views are looked up
 * only in initViews, which must run after they exist. showLoading and showError toggle the spinner
 * and the retry view, and hideAll hides the panel. showError attaches a click listener built with
 * this panel to the retry view, and the RetryCallback stored by setOnClickListener can be read
 * back with getCallback.
 */
package com.qihoo.gamecenter.sdk.plugin.modules.friendlist.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.OnlineLoadingClickListener;
import com.qihoo.gamecenter.sdk.plugin.ResourceIds;
import com.qihoo.gamecenter.sdk.plugin.RetryCallback;

public class OnlineLoadingView extends FrameLayout {
  private LoadingProgressView loadingBar = null;
  private View retryView = null;
  private ImageView retryImage = null;
  private TextView retryTips = null;
  /**
   * Stored by the RetryCallback overload of setOnClickListener, which leaves the View click
   * listener untouched.
   */
  private RetryCallback listener = null;
  /**
   * Null until initViews loads the "qihoo_Downloading" string; setLoadingTip has no effect while
   * it is null.
   */
  private String loadingTip = null;
  public Context context = null;
  
  private OnClickListener retryClickListener = new OnlineLoadingClickListener(this);

  public OnlineLoadingView(Context context) {
    this(context, null);
  }

  public OnlineLoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OnlineLoadingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public void setOnClickListener(RetryCallback listener) {
    this.listener = listener;
  }

  /**
   * Until this runs, every child field is null, so showLoading and showError only change this
   * panel's own visibility.
   */
  public final void initViews() {
    this.loadingBar = ((LoadingProgressView)findViewById(ResourceIds.getViewId(this.context, "gbox_loading_bar")));
    this.retryView = findViewById(ResourceIds.getViewId(this.context, "gbox_comment_retry"));
    this.loadingTip = this.context.getResources().getString(ResourceIds.getStringId(this.context, "qihoo_Downloading"));
    this.retryImage = ((ImageView)findViewById(ResourceIds.getViewId(this.context, "gbox_comment_retry_image")));
    this.retryTips = ((TextView)findViewById(ResourceIds.getViewId(this.context, "gbox_comment_retry_tips")));
  }

  public final void showLoading() {
    setVisibility(View.VISIBLE);

    if (this.loadingBar != null) {
      this.loadingBar.setVisibility(View.VISIBLE);
      // Shows the current loadingTip; a null tip leaves the spinner's previous text in place.
      this.loadingBar.show(this.loadingTip);
    }

    if (this.retryView != null)
      this.retryView.setVisibility(View.GONE);
  }

  public final void showError()
  {
    setVisibility(View.VISIBLE);

    if (this.loadingBar != null) {
      this.loadingBar.setVisibility(View.GONE);
      this.loadingBar.hide();
    }

    // Requires the retry image and retry tips views to exist whenever the retry view does.
    if (this.retryView != null) {
      this.retryImage.setBackgroundResource(ResourceIds.getDrawableId(this.context, "qihoo_no_net"));
      this.retryTips.setText(this.context.getResources().getString(ResourceIds.getStringId(this.context, "qihoo_error_tips")));
      this.retryView.setVisibility(View.VISIBLE);
      // The listener is attached again on each error, so the retry area always uses this panel's
      // listener.
      this.retryView.setOnClickListener(this.retryClickListener);
    }
  }

  public final void hideAll()
  {
    // The retry view keeps its current visibility; only the panel is hidden and the spinner
    // animation stopped.
    setVisibility(View.GONE);

    if (this.loadingBar != null)
      this.loadingBar.hide();
  }

  public void setLoadingTip(String tip)
  {
    // Example: before initViews, loadingTip is null, so setLoadingTip("x") is dropped; after
    // initViews, the tip becomes "x" and the next showLoading uses it.
    if (this.loadingTip != null)
      this.loadingTip = tip;
  }
  
  /**
   * Returns the RetryCallback stored by setOnClickListener, or null if none was set.
   */
  public static RetryCallback getCallback(OnlineLoadingView olv) { 
	  return olv.listener; 
	  }
}
