/*
 * Builds a centered box showing a spinning loading icon and an upload-in-progress message over a
 * wait background. ShowProfileDialog shows it after dispatching an upload and hides it in
 * verifyProfileAccess when offline. A click listener is set on the whole view, so taps anywhere on
 * it are handled there.
 */
package com.qihoo.gamecenter.sdk.plugin.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.PluginString;
import com.qihoo.gamecenter.sdk.plugin.UploadProgressClickListener;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class UploadProgress extends RelativeLayout
{
    private String pluginDir;
  private ResourceLoader themeResources;

  public UploadProgress(Activity paramActivity, String paramString, Intent paramIntent, int paramInt)
  {
    super(paramActivity);
    this.themeResources = ResourceLoader.getInstance(paramActivity);
    this.pluginDir = paramString;
    LinearLayout localLinearLayout = new LinearLayout(paramActivity);
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams1.bottomMargin = ViewUtils.dipToPx(paramActivity, 13.0F);
    // The box is centered in this layout, with a 13 dp bottom margin.
    localLayoutParams1.addRule(13, -1);
    localLinearLayout.setLayoutParams(localLayoutParams1);
    localLinearLayout.setGravity(17);
    ImageView localImageView = new ImageView(paramActivity);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewUtils.dipToPx(paramActivity, 25.0F), ViewUtils.dipToPx(paramActivity, 25.0F));
    localLayoutParams2.leftMargin = ViewUtils.dipToPx(paramActivity, 20.0F);
    localLayoutParams2.rightMargin = ViewUtils.dipToPx(paramActivity, 8.0F);
    // Equal 13 dp top and bottom margins around the 25 dp icon set the box's height. The 20 dp
    // left margin here and the text's 20 dp right margin give matching side padding.
    localLayoutParams2.topMargin = ViewUtils.dipToPx(paramActivity, 13.0F);
    localLayoutParams2.bottomMargin = localLayoutParams2.topMargin;
    localImageView.setLayoutParams(localLayoutParams2);
    localLinearLayout.addView(localImageView);
    TextView localTextView = new TextView(paramActivity);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-2, -2);
    localTextView.setLayoutParams(localLayoutParams3);
    localTextView.setTextColor(-11776948);
    // Set after setLayoutParams, but this is the same params object the text view holds, so the
    // margin still takes effect at layout.
    localLayoutParams3.rightMargin = ViewUtils.dipToPx(paramActivity, 20.0F);
    localTextView.setTextSize(1, 14.0F);
    localTextView.setText(StringResolver.getString(PluginString.profile_upload_ongoing));
    localLinearLayout.addView(localTextView);
    this.themeResources.setBackground(localLinearLayout, "wait_bg.9.png", this.pluginDir);
    addView(localLinearLayout);
    this.themeResources.setBackground(localImageView, "qihoo_loadingmotion.png", this.pluginDir);
    // Pivot type 1 at 0.5 on both axes turns the icon about its own center. A repeat count of -1
    // and a linear interpolator give one even turn per 1000 ms, without end.
    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
    localRotateAnimation.setRepeatCount(-1);
    localRotateAnimation.setDuration(1000L);
    localRotateAnimation.setInterpolator(new LinearInterpolator());
    localImageView.setAnimation(localRotateAnimation);
    setOnClickListener(new UploadProgressClickListener(this));
  }
  /**
   * Builds no children; only the four-argument constructor lays out the box and sets the click
   * listener.
   */
  public UploadProgress(Context context) { super(context); }

}
