/*
 * Shows a 50dp-high overlay bar through the window manager to report the result of a topic post.
 * show builds the icon, title and two buttons once and afterwards only restyles them: code 0 shows
 * the View button with the ok art, and any other code shows the Retry button with the fail art.
 * Every show schedules hideTask to dismiss the bar five seconds later. dismiss removes the view,
 * cancels the pending hide and drops the layout so the next show rebuilds it. Both button
 * listeners act through BBSHelper and then dismiss.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public final class PostResultBar {
	Activity activity;
	Intent intent;
	/**
	 * A Handler created this way runs hideTask on the thread that constructed the bar.
	 */
	private Handler handler = new Handler();
	private Runnable hideTask = new HideRunnable(this);
	private ImageView icon;
	private LinearLayout layout;
	private Button retryButton;
	private LoadResource resourceLoader;
	private TextView titleText;
	public Button viewButton;
	private WindowManager windowManager;
	private LayoutParams layoutParams;

	public PostResultBar(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
		resourceLoader = LoadResource.getInstance(this.activity);
		windowManager = (WindowManager) this.activity
				.getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);
		layoutParams = new LayoutParams();
		// Only the height is sized here, as 50dp converted to pixels; the remaining fields set the
		// window type, gravity, pixel format and flags for the overlay.
		layoutParams.height = Utils.dip2px(this.activity, 50F);
		layoutParams.type = 2003;
		layoutParams.gravity = 48;
		layoutParams.format = -2;
		layoutParams.flags = 40;
	}

	/**
	 * synchronized with show so a timed hide and a new show do not interleave on the same layout;
	 * does nothing when no bar is built or it is not on screen.
	 */
	final synchronized void dismiss() {
		if (layout != null && layout.isShown()) {
			windowManager.removeView(layout);
			handler.removeCallbacks(hideTask);
			// Clearing layout makes the next show build a fresh view tree.
			layout = null;
		}
	}

	public final synchronized void show(int code, String title) {
		// The view tree is built only when no bar exists; otherwise the pending hide is cancelled
		// so that the new five-second timer below replaces it.
		if (layout == null) {
			layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);

			// 创建显示状态的 Icon
			icon = new ImageView(activity);
			int iconSize = Utils.dip2px(activity, 24F);
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
					iconSize, iconSize);
			iconParams.leftMargin = Utils.dip2px(activity, 12F);
			icon.setLayoutParams(iconParams);
			icon.setScaleType(ScaleType.FIT_XY);
			layout.addView(icon);

			// 创建显示标题
			titleText = new TextView(activity);
			// Width 0 with weight 1 gives the title the space left after the icon and the visible
			// button.
			titleText.setLayoutParams(new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT, 1));
			titleText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			titleText.setPadding(
					Utils.dip2px(activity, 6F), 0,
					Utils.dip2px(activity, 6F), 0);
			titleText.setTextColor(Color.WHITE);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 16F));
			layout.addView(titleText);

			// 创建按钮
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					Utils.dip2px(activity, 80F), Utils.dip2px(activity, 28F));
			// Both buttons share these 80x28dp params, and a GONE button takes no space, so only
			// one occupies the row at a time.
			buttonParams.rightMargin = Utils.dip2px(activity, 12F);
			viewButton = new Button(activity);
			viewButton.setText(OutRes.getString(OutRes.string.topic_view_btn));
			viewButton.setTextColor(Color.WHITE);
			viewButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14F));
			viewButton.setGravity(Gravity.CENTER);
			viewButton.setLayoutParams(buttonParams);
			// ViewClickListener3 opens the topic whose id it reads from this button's tag.
			viewButton.setOnClickListener(new ViewClickListener3(this));
			resourceLoader.loadViewBackgroundDrawable(viewButton, "btn_post_view_normal.9.png",
					"btn_post_view_pressed.9.png", "btn_post_view_normal.9.png");
			layout.addView(viewButton);

			retryButton = new Button(activity);
			retryButton.setText(OutRes.getString(OutRes.string.topic_retry_btn));
			retryButton.setGravity(Gravity.CENTER);
			retryButton.setTextColor(Color.WHITE);
			retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(activity, 14F));
			retryButton.setLayoutParams(buttonParams);
			retryButton.setOnClickListener(new RetryClickListener3(this));
			resourceLoader.loadViewBackgroundDrawable(retryButton, "btn_post_try_normal.9.png",
					"btn_post_try_pressed.9.png", "btn_post_try_normal.9.png");
			layout.addView(retryButton);
		} else {
			handler.removeCallbacks(hideTask);
		}
		// Example: show(0, t) hides Retry and shows View on the ok background; show(1, t), or any
		// other non-zero code, does the reverse with the fail art.
		titleText.setText(title);
		if (code == 0) {
			retryButton.setVisibility(View.GONE);
			viewButton.setVisibility(View.VISIBLE);
			layout.setBackgroundDrawable(resourceLoader
					.getResourceDrawable("post_alert_ok.9.png"));
			icon.setBackgroundDrawable(resourceLoader
					.getResourceDrawable("post_ok_icon.png"));
		} else {
			viewButton.setVisibility(View.GONE);
			retryButton.setVisibility(View.VISIBLE);
			layout.setBackgroundDrawable(resourceLoader
					.getResourceDrawable("post_alert_fail.9.png"));
			icon.setBackgroundDrawable(resourceLoader
					.getResourceDrawable("post_fail_icon.png"));
		}
		windowManager.addView(layout, layoutParams);
		// Each show re-arms the auto-hide, so the bar disappears five seconds after the latest
		// call unless a button dismisses it first.
		handler.postDelayed(hideTask, 5000L);
	}
}
