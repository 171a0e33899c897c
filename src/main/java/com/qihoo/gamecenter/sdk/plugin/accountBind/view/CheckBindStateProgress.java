/*
 * Provides a translucent overlay that fills its parent and centers a 320dp-wide ProgressView. show
 * starts the loading animation, sets the message and makes the overlay visible, and hide reverses
 * those steps. progressShown follows those two calls, and showWithLoading, updateMessage and
 * dismiss only delegate to show, setMessage and hide.
 */
package com.qihoo.gamecenter.sdk.plugin.accountBind.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.plugin.ViewUtils;
import com.qihoo.gamecenter.sdk.plugin.pay.view.ProgressView;

public class CheckBindStateProgress extends RelativeLayout {
	 private ProgressView progressView;
	  private boolean progressShown;

	  public CheckBindStateProgress(Context context, String skinName)
	  {
	    super(context);
	    setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
	    // Alpha 80 of 255 leaves the content behind visible but dimmed.
	    setBackgroundColor(Color.argb(80, 40, 40, 40));
	    setGravity(17);
	    // A clickable view consumes taps, so while the overlay is visible, touches do not reach
	    // the views underneath it.
	    setClickable(true);
	    this.progressView = new ProgressView(context, skinName);
	    this.progressView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtils.dipToPx(context, 320.0F), -2));
	    addView(this.progressView);
	    this.progressShown = false;
	  }

	  /** Shows the overlay with the loading animation and the message. */
	  public final void show(String message)
	  {
	    this.progressView.showLoading();
	    this.progressView.setViewTips(message);
	    setVisibility(View.VISIBLE);
	    this.progressShown = true;
	  }

	  public final void showWithLoading(String message)
	  {
	    show(message);
	  }

	  public final void setMessage(String message)
	  {
	    this.progressView.setViewTips(message);
	  }

	  public final void updateMessage(String message)
	  {
	    setMessage(message);
	  }

	  public final void hide()
	  {
	    setVisibility(View.GONE);
	    this.progressView.hideLoading();
	    this.progressShown = false;
	  }

	  public final void dismiss()
	  {
	    hide();
	  }

	  public final boolean isShowing()
	  {
	    // Reports the flag kept by show and hide, not getVisibility, and it is false right after
	    // construction.
	    return this.progressShown;
	  }
}
