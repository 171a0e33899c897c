/*
 * Base for floating panels shown in a PayDialog. A subclass supplies the body through
 * createContent, and buildLayout wraps it in a padded scroll view with a close button. show must
 * come after buildLayout and puts the layout into a fresh dialog. dismissWithCode records a result
 * code before dismissing, and the cancel and dismiss listeners attached in show report the stored
 * code, with floatLayout, to the ViewActionListener.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

public abstract class PayFloatBase {
	private boolean cancelable;
	private boolean canceledOnTouchOutside;
	protected LoadResource resources;
	protected Intent intent;
	protected Activity activity;
	protected int gravity;
	/**
	 * Code the dialog listeners report. It starts at 65285 and is overwritten by each
	 * dismissWithCode call.
	 */
	int resultCode;
	protected ViewActionListener listener;
	public ImageView closeButton;
	public FrameLayout floatLayout;
	private PayDialog dialog;
	private DialogInterface.OnDismissListener dismissListener = new FloatDismissListener(this);
	private DialogInterface.OnCancelListener cancelListener = new FloatCancelListener(this);

	public PayFloatBase(Activity activity, Intent intent) {
		resources = LoadResource.getInstance(activity);
		this.intent = intent;
		this.activity = activity;
		resultCode = 65285;
		cancelable = false;
		canceledOnTouchOutside = false;
	}

	public final void buildLayout() {
		floatLayout = new FrameLayout(activity);
		FrameLayout borderLayout = new FrameLayout(activity);
		floatLayout.addView(borderLayout, -1, -1);
		View contentView = createContent();
		// The scroll view's padding is pad * 3 / 2 with integer division, so a pad of 11px gives
		// 16px.
		int pad = Utils.dip2px(activity, 10);
		borderLayout.setPadding(pad, pad, pad, pad);

		// createContent has already run, so a subclass returning null gets
		// IllegalArgumentException. floatLayout is then left holding only the empty border.
		if (contentView == null) {
			throw new IllegalArgumentException("@APayFloat: Float's content can't be null.");
		} else {
			ScrollView scrollView = new ScrollView(activity);
			resources.loadViewBackgroundDrawable(scrollView, "pay_float_bg.9.png");
			scrollView.setPadding(pad * 3 / 2, pad * 3 / 2, pad * 3 / 2, pad * 3 / 2);
			scrollView.setScrollBarStyle(33554432);
			FrameLayout.LayoutParams
					layoutparams = new FrameLayout.LayoutParams(-1, -1);
			layoutparams.gravity = Gravity.CENTER;
			borderLayout.addView(scrollView, layoutparams);
			scrollView.addView(contentView);

			// The fixed 32dp close button is added to floatLayout after the border, so it draws on
			// top of the scroll view.
			int size = Utils.dip2px(activity, 32F);
			layoutparams = new FrameLayout.LayoutParams(size, size);
			layoutparams.gravity = 53;
			ImageView closeView = new ImageView(activity);
			resources.loadViewBackgroundDrawable(closeView, "pay_float_close_d.png", "pay_float_close_p.png", null);
			closeView.setPadding(pad * 3 / 2, pad, pad, pad * 3 / 2);
			closeView.setLayoutParams(layoutparams);
			floatLayout.addView(closeView);
			closeView.setOnClickListener(new FloatCloseClickListener(this));
			return;
		}
	}

	protected abstract View createContent();

	/**
	 * Stores the code before dismissing so the listeners read it. Returns true only if a showing
	 * dialog was dismissed; the code is kept even when nothing is showing.
	 */
	public final boolean dismissWithCode(int resultCode) {
		this.resultCode = resultCode;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only ever turns the flag off. The stored value is reapplied to each new dialog by show.
	 */
	public final void disableCanceledOnTouchOutside() {
		canceledOnTouchOutside = false;
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		}
	}

	/**
	 * The value is remembered and reapplied by show, so it may be set before or after a dialog
	 * exists.
	 */
	public final void setCancelable(boolean isCancelable) {
		cancelable = isCancelable;
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	public void setListener(ViewActionListener actionListener) {
		listener = actionListener;
	}

	public final void show(int paramInt) {
		// Dismisses a dialog from an earlier show with code 65285 before creating a new one. That
		// dismissal can trigger the listeners.
		dismissWithCode(65285);
		if (floatLayout == null) {
			throw new IllegalArgumentException("@APayFloat: initialize must be called before!");
		}
		
		// Detaches floatLayout from any earlier parent, because an Android view can have only one
		// parent.
		ViewParent parent = floatLayout.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(floatLayout);
		}
		dialog = new PayDialog(activity);
		PayDialog dialogRef = dialog;
		int gravityValue = gravity;
		dialogRef.initButtons();
		dialog.clearBackground();
		dialog.setBodyView(floatLayout, paramInt);
		dialog.setOnCancelListener(cancelListener);
		dialog.setOnDismissListener(dismissListener);
		dialog.setCancelable(cancelable);
		dialog.resetPadding();
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}
}
