/*
 * Stacks an optional gray text label and a 25dp CustProgressBar in one frame and switches between
 * them while a load runs. When clickable is false, the label is created, the bar starts hidden,
 * and taps on the label or the bar go to listeners built from this button. When clickable is true,
 * there is no label and the bar stays visible. showLoading, hideLoading and tryStartLoading change
 * the bar's visibility and animation, and the static getters let the listeners reach the bar, the
 * label and the StringCallback.
 */
package com.garvotor.outsdk.cservice;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.LoadButtonLoadClickListener;
import com.qihoo.gamecenter.sdk.plugin.LoadButtonStopClickListener;
import com.qihoo.gamecenter.sdk.plugin.StringCallback;

/**
 * 加载按钮，带进度指示 <br>
 */
public class LoadButton extends FrameLayout {
	private StringCallback clickListener;
	private CustProgressBar progressBar;
	private TextView label;
	private Context context;
	/**
	 * True means no label: the constructor skips creating it and showLoading does nothing.
	 */
	private boolean clickable = false;

	public LoadButton(Context context) {
		this(context, false);
	}

	/**
	 * generate a LoadButton instance
	 * 
	 * @param context
	 *            上下文
	 * @param clickable
	 *            为 true 时不创建标签
	 */
	public LoadButton(Context context, boolean clickable) {
		super(context);
		this.context = context;
		this.clickable = clickable;
		// The frame itself starts disabled; taps are taken by the listeners set on the label and
		// the bar.
		setEnabled(false);
		if (!this.clickable) {
			FrameLayout.LayoutParams laparam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					Utils.dip2px(this.context, 30));
			laparam.gravity = Gravity.CENTER;
			label = new TextView(this.context);
			label.setGravity(Gravity.CENTER);
			label.setTextColor(Color.BLACK);
			label.setLayoutParams(laparam);
			label.setBackgroundColor(Color.LTGRAY);
			label.setOnClickListener(new LoadButtonLoadClickListener(this));
			addView(label);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				Utils.dip2px(this.context, 25),
				Utils.dip2px(this.context, 25));
		lp.gravity = Gravity.CENTER;
		progressBar = new CustProgressBar(this.context, "qihoo_loadingmotion.png");
		progressBar.setLayoutParams(lp);
		if (!this.clickable) {
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.setOnClickListener(new LoadButtonStopClickListener(
					this));
		}
		addView(progressBar);
	}

	public static CustProgressBar getProgressBar(LoadButton button) {
		return button.progressBar;
	}

	public static StringCallback getClickListener(LoadButton button) {
		return button.clickListener;
	}

	public static TextView getLabel(LoadButton button) {
		return button.label;
	}

	public final void showLoading() {
		if (!clickable) {
			// Only reached when label was created. This brings the bar forward, shows it and
			// starts it.
			bringChildToFront(progressBar);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.start();
		}
	}

	public final void hideLoading() {
		// The label exists only when clickable is false; in that mode the bar is hidden again,
		// while stop() runs in both modes.
		if (label != null) {
			label.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		progressBar.stop();
	}

	/**
	 * 进度条不可见时启动它 <br>
	 */
	public final boolean tryStartLoading() {
		// Starts the bar without changing its visibility and returns true only if it was not
		// already visible; with clickable true the bar is visible from construction, so this
		// returns false unless its visibility is changed elsewhere.
		int visibility = progressBar.getVisibility();
		if (visibility != View.VISIBLE) {
			progressBar.start();
			return true;
		}
		return false;
	}

	/**
	 * 设置按钮显示标签 <br>
	 */
	public void setBtnLabel(String label) {
		// Does nothing when clickable is true, since no label exists.
		if (this.label != null) {
			this.label.setText(label);
		}
	}

	/**
	 * 设置按钮点击事件的监听者 <br>
	 */
	public void setOnBtnClickListener(StringCallback clickListener) {
		this.clickListener = clickListener;
	}
}
