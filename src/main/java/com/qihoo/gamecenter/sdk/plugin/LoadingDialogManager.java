/*
 * Singleton that shows one loading dialog at a time: a spinning icon beside a message on a
 * PayDialog. show first closes any current dialog, then builds a fresh PayDialog and reuses one
 * lazily built layout across dialogs. dismiss stores the caller's callback before closing, so the
 * dismiss listener runs it. The callback stays stored afterwards, and show passes it back into its
 * own dismiss. As Android requires for dialogs, these calls must run on the UI thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public enum LoadingDialogManager
{
  INSTANCE;
  
  /**
   * Set only by dismiss, and read by the cancel and dismiss listeners when the dialog closes.
   */
  DismissCallback callback;
  private PayDialog dialog;
  /**
   * Created on the first show and kept afterwards, so its layout survives across show calls.
   */
  private LoadingViews loadingViews;
  
  private LoadingDialogManager() {}
  
  public final LoadingDialogManager show(Activity paramActivity, CharSequence paramCharSequence)
  {
    // Passing the stored callback means closing the previous dialog reruns it. With no dialog
    // showing, this does nothing.
    dismiss(this.callback);
    PayDialog localPayDialog1 = new PayDialog(paramActivity);
    this.dialog = localPayDialog1;
    // Must come before setBodyView, which reaches setContentView; that method throws if the
    // divider from initButtons is missing.
    this.dialog.initButtons();
    PayDialog localPayDialog2 = this.dialog;
    LoadingCancelListener localLoadingCancelListener = new LoadingCancelListener(this);
    localPayDialog2.setOnCancelListener(localLoadingCancelListener);
    PayDialog localPayDialog3 = this.dialog;
    LoadingDismissListener localLoadingDismissListener = new LoadingDismissListener(this);
    localPayDialog3.setOnDismissListener(localLoadingDismissListener);
    if (this.loadingViews == null) {
      this.loadingViews = new LoadingViews(this);
    }
    // Drops the 310x200 dp minimum set by the PayDialog constructor, so the dialog wraps the
    // loading layout.
    this.dialog.setDefaultSize(false);
    // The back key and outside taps cannot close it; only dismiss does.
    this.dialog.setCancelable(false);
    PayDialog localPayDialog4 = this.dialog;
    localPayDialog4.clearBackground();
    PayDialog localPayDialog5 = this.dialog;
    LoadingViews localLoadingViews = this.loadingViews;
    // The first show builds the views with this activity. Later shows reuse them, including the
    // LoadResource taken from the first activity.
    if (localLoadingViews.layout == null)
    {
      localLoadingViews.layout = new LinearLayout(paramActivity);
      localLoadingViews.resources = LoadResource.getInstance(paramActivity);
      localLoadingViews.layout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      localLoadingViews.layout.setGravity(17);
      localLoadingViews.layout.setMinimumWidth(Utils.dip2px(paramActivity, 300.0F));
      localLoadingViews.layout.setMinimumHeight(Utils.dip2px(paramActivity, 90.0F));
      localLoadingViews.resources.loadViewBackgroundDrawable(localLoadingViews.layout, "qihoo_pup_bg.9.png");
      // 25 dp square icon with an 8 dp gap before the message.
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(Utils.dip2px(paramActivity, 25.0F), Utils.dip2px(paramActivity, 25.0F));
      localLayoutParams.rightMargin = Utils.dip2px(paramActivity, 8.0F);
      localLoadingViews.icon = new ImageView(paramActivity);
      localLoadingViews.icon.setLayoutParams(localLayoutParams);
      localLoadingViews.layout.addView(localLoadingViews.icon);
      localLoadingViews.message = new TextView(paramActivity);
      localLoadingViews.message.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      localLoadingViews.message.setTextColor(-16777216);
      localLoadingViews.message.setTextSize(1, Utils.parseSize(paramActivity, 13.3F));
      localLoadingViews.layout.addView(localLoadingViews.message);
    }
    else
    {
      // the layout is reused, so detach it from the previous dialog first
      ViewParent localViewParent = localLoadingViews.layout.getParent();
      if (localViewParent instanceof ViewGroup) {
        ((ViewGroup)localViewParent).removeView(localLoadingViews.layout);
      }
    }
    // -2 is WRAP_CONTENT for the body width.
    localPayDialog5.setBodyView(localLoadingViews.layout, -2);
    // Shown before the text and animation are set; both updates then apply to the visible views.
    this.dialog.show();
    LoadingViews localLoadingViews2 = this.loadingViews;
    TextView localTextView = localLoadingViews2.message;
    if (localTextView != null) {
      localTextView.setText(paramCharSequence);
    }
    ImageView localImageView2 = localLoadingViews2.icon;
    if (localImageView2 != null)
    {
      localLoadingViews2.resources.loadViewBackgroundDrawable(localImageView2, "qihoo_loadingmotion.png");
      // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the icon spins about its centre. A repeat
      // count of -1 is INFINITE, and each turn takes 1000 ms at constant speed.
      RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
      localRotateAnimation.setRepeatCount(-1);
      long l = 1000L;
      localRotateAnimation.setDuration(l);
      LinearInterpolator localLinearInterpolator = new LinearInterpolator();
      localRotateAnimation.setInterpolator(localLinearInterpolator);
      localImageView2.setAnimation(localRotateAnimation);
    }
    // Returns the singleton so calls can be chained.
    return INSTANCE;
  }
  
  public final void dismiss(DismissCallback paramDismissCallback)
  {
    PayDialog localPayDialog1 = this.dialog;
    // A null or hidden dialog makes this a no-op, and the callback is then not stored.
    if ((localPayDialog1 != null) && (this.dialog.isShowing()))
    {
      // Stored before dialog.dismiss so the dismiss listener sees it.
      this.callback = paramDismissCallback;
      LoadingViews localLoadingViews = this.loadingViews;
      ImageView localImageView = localLoadingViews.icon;
      if (localImageView != null)
      {
        // Resetting and clearing stop the endless rotation, so the reused icon starts fresh on the
        // next show.
        if (localImageView.getAnimation() != null) {
          localImageView.getAnimation().reset();
        }
        localImageView.clearAnimation();
      }
      PayDialog localPayDialog2 = this.dialog;
      localPayDialog2.dismiss();
      // Cleared so that a second dismiss does nothing until show creates a new dialog.
      this.dialog = null;
    }
  }
}
