/*
 * Shows a message in a dialog box over a full-screen dimmed overlay, with one button whose label
 * depends on hasOrderId. setHasOrderId must be called before setTipMsg, because the label is
 * chosen only when the message is set. The static accessors expose the flag, the activity and the
 * current parent view to code outside this class.
 */
package com.garvotor.outsdk.pay.verticalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.PayOrderAlertClickListener;

public class PayOrderAlert extends LinearLayout {

	private Activity activity;

	private LinearLayout dialogLayout;

	private Button confirmButton;

	private TextView tipView;

	/**
	 * Defaults to false, so the button keeps the confirm label unless setHasOrderId(true) is
	 * called before setTipMsg.
	 */
	private boolean hasOrderId = false;

	private LoadResource resLoader;

	private Intent intent;

	public PayOrderAlert(Context context, Intent intent) {
		super(context);

		this.intent = intent;

		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		activity = (Activity) context;

		resLoader = LoadResource.getInstance(context);
		// -----------------------开始构建view

		// 主界面
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		// ARGB color whose alpha is 0xA0, 160 of 255, so the content behind the overlay shows
		// through under a partly opaque black.
		setBackgroundColor(0xA0000000);
		setGravity(Gravity.CENTER);

		// 提示框(dialog)
		dialogLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dialogLayoutLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogLayoutLp.leftMargin = Utils.dip2px(context, 20);
		dialogLayoutLp.rightMargin = Utils.dip2px(context, 20);
		dialogLayout.setLayoutParams(dialogLayoutLp);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		resLoader.loadViewBackgroundDrawable(dialogLayout,
				"qihoo_pay_dialog_bg.9.png");
		addView(dialogLayout);

		// 提示信息
		tipView = new TextView(context);
		int paddingTop = Utils.dip2px(context, 15);
		LinearLayout.LayoutParams tipViewLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The top margin is twice the 15dp spacing, 30dp, against 15dp below, with 10dp on each
		// side.
		tipViewLp.setMargins(Utils.dip2px(context, 10), paddingTop * 2,
				Utils.dip2px(context, 10), paddingTop);
		tipView.setLayoutParams(tipViewLp);
		tipView.setGravity(Gravity.CENTER);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(context, 16f));
		tipView.setTextColor(Color.BLACK);
		dialogLayout.addView(tipView);

		// 确认按钮
		confirmButton = new Button(context);
		LinearLayout.LayoutParams confirmButtonLp = new LinearLayout.LayoutParams(
				Utils.dip2px(context, 160),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		confirmButtonLp.topMargin = Utils.dip2px(context, 10);
		confirmButtonLp.bottomMargin = Utils.dip2px(context, 15);
		confirmButtonLp.gravity = Gravity.CENTER;
		confirmButton = new Button(context);
		confirmButton.setLayoutParams(confirmButtonLp);
		confirmButton.setTextColor(Color.BLACK);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				Utils.parseSize(context, 18f));
		confirmButton.setText(OutRes.getString(string.confirm));
		resLoader.loadViewBackgroundDrawable(confirmButton,
				"qihoo_gray_button_normal.9.png",
				"qihoo_gray_button_press.9.png",
				"qihoo_gray_button_press.9.png");

		confirmButton.setOnClickListener(new PayOrderAlertClickListener(this, (byte) 0));
		dialogLayout.addView(confirmButton);
	}

	public static boolean isHasOrderId(PayOrderAlert payOrderAlert) {
		return payOrderAlert.hasOrderId;
	}

	public static Activity getActivity(PayOrderAlert payOrderAlert) {
		return payOrderAlert.activity;
	}

	public static ViewParent getViewParent(PayOrderAlert payOrderAlert) {
		// mParent is the field inherited from View, and it is null until this alert has been added
		// to a parent.
		return payOrderAlert.mParent;
	}

	public void setHasOrderId(boolean hasOrderId) {
		this.hasOrderId = hasOrderId;
	}

	/**
	 * Reads hasOrderId at this point: when it is set the button shows the back_to_game text,
	 * otherwise the confirm text, and a later setHasOrderId call does not relabel the button.
	 */
	public void setTipMsg(String msg) {
		tipView.setText(msg);
		confirmButton
				.setText(hasOrderId ? OutRes.getString(string.back_to_game)
						: OutRes.getString(string.confirm));
	}
}
