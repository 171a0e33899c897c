/*
 * Shows a 20 dp image centred in a FrameLayout and spins it as a loading indicator: start loads
 * the image and begins an endless rotation, and stop hides both the image and the frame and clears
 * the animation.
 */
package com.garvotor.outsdk.cservice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public class CustProgressBar extends FrameLayout {
	private ImageView imageView;
	private Context context;

	public CustProgressBar(Context context, String message) {
		super(context);
		this.context = context;
		this.imageView = new ImageView(context);
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				Utils.dip2px(context, 20), Utils.dip2px(context, 20));
		layout.gravity = Gravity.CENTER;
		imageView.setLayoutParams(layout);
		addView(imageView);
	}

	public final void start() {
		// Reloads the drawable on each call, so start can be called again after stop.
		LoadResource.getInstance(context).loadViewBackgroundDrawable(imageView,
				"qihoo_loadingmotion.png");

		// Turns the image a full 360 degrees about its own centre every 1000 ms at constant speed;
		// a repeat count of -1 repeats without end.
		RotateAnimation rotateAnim = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateAnim.setRepeatCount(-1);
		rotateAnim.setDuration(1000);
		rotateAnim.setInterpolator(new LinearInterpolator());
		imageView.setAnimation(rotateAnim);
		imageView.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	public final void stop() {
		// GONE also frees the layout space the image and frame took.
		this.imageView.setVisibility(View.GONE);
		this.imageView.clearAnimation();
		setVisibility(View.GONE);
	}
}
