/*
 * Builds a full-screen overlay that starts hidden and holds a centered card with a spinner icon, a
 * success icon and a line of tip text. showLoading makes the overlay visible with the spinner
 * turning. showSuccess swaps the spinner for the success icon without changing the overlay's
 * visibility. hideLoading hides the overlay and stops the spin. Images come from the shared
 * ResourceLoader, using the plugin directory passed to the public constructor.
 */
package com.qihoo.gamecenter.sdk.plugin.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.ResourceLoader;
import com.qihoo.gamecenter.sdk.plugin.ViewUtils;

public class ProgressView extends LinearLayout {
	private TextView tipText;
	private ImageView loadingIcon;
	private ImageView successIcon;
	private String pluginDir;
	private ResourceLoader themeResources;
	private ProgressView(Context context) {
		super(context);
	}
	public ProgressView(Context context, String str) {
		this(context);
		this.pluginDir = str;
		this.themeResources = ResourceLoader.getInstance(context);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		setGravity(17);
		setVisibility(View.GONE);
		// A clickable overlay consumes touches, so while it is visible, taps do not reach the
		// views under it.
		setClickable(true);
		LinearLayout view = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		view.setGravity(17);
		view.setMinimumWidth(ViewUtils.dipToPx(context, 300.0F));
		view.setMinimumHeight(ViewUtils.dipToPx(context, 90.0F));
		this.themeResources.setBackground(view, "qihoo_pup_bg.9.png", this.pluginDir);
		addView(view);
		// One params object is shared by both icons: each is 25 dp square, with an 8 dp gap after
		// it.
		LayoutParams all = new LayoutParams(ViewUtils.dipToPx(context, 25.0F), ViewUtils.dipToPx(context, 25.0F));
		all.rightMargin = ViewUtils.dipToPx(context, 8.0F);
		loadingIcon = new ImageView(context);
		loadingIcon.setLayoutParams(all);
		view.addView(loadingIcon);
		successIcon = new ImageView(context);
		successIcon.setLayoutParams(all);
		view.addView(successIcon);
		tipText = new TextView(context);
		LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipText.setLayoutParams(lp2);
		tipText.setTextColor(Color.BLACK);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		view.addView(tipText);
	}
	public final void showLoading() {
		ImageView localImageView = loadingIcon;
		successIcon.setVisibility(View.GONE);
		loadingIcon.setVisibility(View.VISIBLE);
		this.themeResources.setBackground(localImageView, "qihoo_loadingmotion.png", this.pluginDir);
		// Pivot type 1 with 0.5 on both axes spins the icon about its own center. A repeat count
		// of -1 with a linear interpolator gives one even turn per 1000 ms, without end.
		RotateAnimation localRotateAnimation = new RotateAnimation(0, 360, 1, 0.5F, 1, 0.5F);
		localRotateAnimation.setRepeatCount(-1);
		localRotateAnimation.setDuration(1000L);
		localRotateAnimation.setInterpolator(new LinearInterpolator());
		localImageView.setAnimation(localRotateAnimation);
		setVisibility(View.VISIBLE);
	}
	public final void hideLoading() {
		setVisibility(View.GONE);
		// Only the spinner's animation is cleared; the success icon keeps whatever visibility
		// showSuccess gave it.
		loadingIcon.clearAnimation();
	}
	public void setViewTips(String paramString) {
		tipText.setText(paramString);
	}
	/**
	 * Leaves the overlay's visibility as it is, so the success icon only shows if showLoading made
	 * the overlay visible first.
	 */
	public final void showSuccess() {
		loadingIcon.clearAnimation();
		loadingIcon.setVisibility(View.GONE);
		successIcon.setVisibility(View.VISIBLE);
		this.themeResources.setBackground(successIcon, "reg_success_title.png", this.pluginDir);
	}
}
