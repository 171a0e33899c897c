/*
 * Builds a 36dp title bar from drawables looked up by name through the LoadResource singleton. A
 * full-size centered horizontal row holds an 18dp logo and white title text. A 42dp-wide back
 * button is added to the frame after that row, and its clicks go to a HeaderBackListener built on
 * this view. setTitleText fills the title, and static getters expose the activity and the callback
 * field.
 */
package com.garvotor.outsdk.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.HeaderBackListener;
import com.qihoo.gamecenter.sdk.plugin.HeaderViewCallback;

public class HeaderView extends FrameLayout {

	/**
	 * Only the two-argument constructor creates titleView and resource, so setTitleText needs an
	 * instance built that way.
	 */
	public HeaderView(Context context) {
		super(context);
	}

	private Activity activity;
	private TextView titleView;
	private HeaderViewCallback callback;
	private LoadResource resource;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Activity窗口
	 * @param intent
	 *            Intent
	 */
	public HeaderView(Activity activity, Intent intent) {
		this(activity);
		this.activity = activity;
		// resource has to be set here, before every drawable lookup below.
		this.resource = LoadResource.getInstance(activity);

		// HeaderView布局参数
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				Utils.dip2px(activity, 36)));

		// 标题栏背景
		setBackgroundDrawable(resource.getResourceDrawable("reg_title_bg.9.png"));

		// Header所在的Layout
		LinearLayout headerLayout = new LinearLayout(activity);
		// Matching the parent's full size makes the centering apply across the whole bar, so the
		// logo and title stay centered regardless of the back button.
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		headerLayout.setGravity(Gravity.CENTER);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		// headerLayout goes in first, so the later back button is drawn above it at the frame's
		// default top-left position.
		addView(headerLayout);

		// Header—Logo图标
		ImageView logoView = new ImageView(activity);
		int logoSize = Utils.dip2px(activity, 18);
		logoView.setLayoutParams(new FrameLayout.LayoutParams(logoSize,
				logoSize));
		logoView.setScaleType(ScaleType.FIT_XY);
		logoView.setBackgroundDrawable(resource.getResourceDrawable("reg_logo.png"));

		headerLayout.addView(logoView);

		// 标题
		titleView = new TextView(activity);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, the same unit the recharge label uses.
		titleView.setTextSize(1,
				Utils.parseSize(activity, 16));
		headerLayout.addView(titleView);

		// 返回按钮
		LinearLayout backBtnLayout = new LinearLayout(activity);
		// The tap area is 42dp wide and spans the full bar height.
		backBtnLayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(activity, 42), LayoutParams.MATCH_PARENT));
		backBtnLayout.setGravity(Gravity.CENTER);
		backBtnLayout.setOnClickListener(new HeaderBackListener(this));

		// Passes one normal image and the pressed image twice; LoadResource decides which view
		// states they map to.
		resource.loadViewBackgroundDrawable(backBtnLayout, "reg_title_btn_back_normal.9.png",
				"reg_title_btn_back_press.9.png","reg_title_btn_back_press.9.png");
		addView(backBtnLayout);

		// 返回图标
		ImageView backLogoView = new ImageView(activity);
		backLogoView.setScaleType(ScaleType.FIT_CENTER);
		// FIT_CENTER scales the arrow image to fit the 10 by 14dp box without changing its aspect
		// ratio.
		backLogoView.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(activity, 10), Utils.dip2px(activity, 14)));
		backLogoView.setImageDrawable(resource.getResourceDrawable("reg_title_back.png"));
		backBtnLayout.addView(backLogoView);
	}

	// 设置论坛标题
	public void setTitleText(String titleText) {
		this.titleView.setText(titleText);
	}

	public static HeaderViewCallback getCallback(HeaderView view) {
		return view.callback;
	}

	public static Activity getActivity(HeaderView view) {
		return view.activity;
	}
}
