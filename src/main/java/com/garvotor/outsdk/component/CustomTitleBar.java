/*
 * Builds a title bar from drawables loaded through LoadResource: a back button at the left edge
 * and a centred group of logo and title text. Clicking the back area goes to a
 * TitleBarBackListener created with this bar. The static getters hand out the stored
 * ActionCallback and Activity. setTitle replaces the default text.
 */
package com.garvotor.outsdk.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ActionCallback;
import com.qihoo.gamecenter.sdk.plugin.TitleBarBackListener;

public class CustomTitleBar extends FrameLayout {

	private Activity activity;

	private LoadResource resource;

	private TextView titleBarTitle;

	private ActionCallback onBackPressed;
	
	/**
	 * Only the bare FrameLayout is set up here; activity, resource and titleBarTitle stay null, so
	 * setTitle works only on bars built with the one-argument constructor.
	 */
	public CustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomTitleBar(Context context) {
		super(context);

		// The context must be an Activity, otherwise this cast throws.
		this.activity = (Activity) context;

		resource = LoadResource.getInstance(activity);

		// 添加title背景
		resource.loadViewBackgroundDrawable(this, "reg_title_bg.9.png");

		// 后退按钮
		FrameLayout goBack = new FrameLayout(activity);
		// The back area is 42dp wide and spans the bar's full height at its left edge.
		this.addView(goBack, new FrameLayout.LayoutParams(Utils.dip2px(activity, 42), FrameLayout.LayoutParams.MATCH_PARENT));
		resource.loadViewBackgroundDrawable(goBack, "reg_title_btn_back_normal.9.png", "reg_title_btn_back_press.9.png", null);

		ImageView ImageView = new ImageView(activity);
		ImageView.setScaleType(ScaleType.FIT_CENTER);
		resource.loadImageView(ImageView, "reg_title_back.png");
		// The arrow icon is fixed at 10 by 14 dp and centred inside the back area.
		FrameLayout.LayoutParams ivGoBackLp = new FrameLayout.LayoutParams(Utils.dip2px(activity, 10), Utils.dip2px(
				activity, 14));
		ivGoBackLp.gravity = Gravity.CENTER;
		goBack.addView(ImageView, ivGoBackLp);
		goBack.setOnClickListener(new TitleBarBackListener(this));

		// LOGO 和文字
		LinearLayout llTitleTextLayout = new LinearLayout(activity);
		llTitleTextLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		llTitleTextLayout.setGravity(Gravity.CENTER);

		ImageView imgLogo = new ImageView(activity);
		int imageLogoSize = Utils.dip2px(activity, 18);
		imgLogo.setLayoutParams(new FrameLayout.LayoutParams(imageLogoSize, imageLogoSize));
		imgLogo.setScaleType(ScaleType.FIT_XY);
		imgLogo.setBackgroundDrawable(resource.getResourceDrawable("reg_logo.png"));
		llTitleTextLayout.addView(imgLogo);

		titleBarTitle = new TextView(activity);
		titleBarTitle.setGravity(Gravity.CENTER);
		titleBarTitle.setTextColor(Color.WHITE);
		titleBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) Utils.parseSize(activity, 16f));
		// Default title shown until setTitle is called.
		titleBarTitle.setText(OutRes.getString(OutRes.string.page_title_reg));
		llTitleTextLayout.addView(titleBarTitle);

		// The title group is 34dp high, as wide as its content and centred in the whole bar, so it
		// stays centred regardless of the back button.
		FrameLayout.LayoutParams lpTitleTextLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(activity, 34));
		lpTitleTextLayout.gravity = Gravity.CENTER;
		this.addView(llTitleTextLayout, lpTitleTextLayout);
	}
	
	/**
	 * The callback returned here is null until setOnBackPressedListener is called.
	 */
	public static ActionCallback getBackPressedListener(CustomTitleBar bar) {
		return bar.onBackPressed;
	}

	public static Activity getActivity(CustomTitleBar bar) {
		return bar.activity;
	}

	public void setOnBackPressedListener(ActionCallback onBackPressed) {
		this.onBackPressed = onBackPressed;
	}

	public void setTitle(String title) {
		this.titleBarTitle.setText(title);
	}
}
