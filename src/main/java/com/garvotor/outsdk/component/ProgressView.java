/*
 * Builds a hidden, clickable overlay that fills its parent and holds a centred card with a
 * spinning icon and a message label. show loads the icon image and attaches an endless one-second
 * rotation before making the overlay visible. hide hides the overlay and clears the animation.
 * setMessage returns this, so calls can be chained; showWithMessage runs setMessage and then show.
 */
package com.garvotor.outsdk.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public class ProgressView extends LinearLayout {

	private ImageView icon;
	private TextView label;
	private LoadResource resourceLoader;

	public ProgressView(Context context2){
		super(context2);

		// 资源加载
		resourceLoader = LoadResource.getInstance(context2);

		// 父容器属性设置
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		// While visible, the clickable overlay consumes touches meant for views beneath it.
		setClickable(true);

		// 内层容器
		LinearLayout subLayout = new LinearLayout(context2);
		subLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		subLayout.setGravity(Gravity.CENTER);
		subLayout.setMinimumWidth(Utils.dip2px(context2, 300));
		subLayout.setMinimumHeight(Utils.dip2px(context2, 90));
		resourceLoader.loadViewBackgroundDrawable(subLayout, "qihoo_pup_bg.9.png");

		addView(subLayout);

		// 指示转动图标
		LayoutParams iconParams = new LayoutParams(Utils.dip2px(context2, 25), Utils.dip2px(context2, 25));
		// The icon is a 25 dp square with an 8 dp gap before the label.
		iconParams.rightMargin = Utils.dip2px(context2, 8);
		icon = new ImageView(context2);
		icon.setLayoutParams(iconParams);
		subLayout.addView(icon);

		// 提示文字
		label = new TextView(context2);
		label.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		label.setTextColor(0xFF000000);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.parseSize(context2, 13.3f));
		subLayout.addView(label);
	}

	/**
	 * 便捷函数：设置提示信息
	 * 
	 * @param msg
	 *            提示信息
	 * @return 链式引用
	 */
	public final ProgressView setMessage(String msg){
		label.setText(msg);
		return this;
	}

	/**
	 * 便捷函数：显示进度条
	 */
	public final void show(){
		// The icon image is loaded on every show call, not at construction.
		resourceLoader.loadViewBackgroundDrawable(icon, "qihoo_loadingmotion.png");
		// 设定动画
		RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
		// The rotation repeats endlessly, one turn per 1000 ms, and the linear interpolator keeps
		// the speed constant.
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setDuration(1000);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnim.setInterpolator(lin);
		// The animation is attached before the overlay becomes visible, so it runs once the icon
		// is drawn.
		icon.setAnimation(rotateAnim);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 便捷函数：隐藏进度条
	 */
	public final void hide(){
		setVisibility(View.GONE);
		// Clearing stops the rotation, and the next show builds a new animation.
		icon.clearAnimation();
	}

	/**
	 * 便捷函数：设置提示信息并显示进度条
	 * 
	 * @param msg
	 *            提示信息
	 */
	public final void showWithMessage(String msg){
		setMessage(msg);
		show();
	}
}
