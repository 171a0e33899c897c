/*
 * Builds a centred dialog with a question and two buttons of equal width. Each button's listener
 * is given this view, and the two send methods broadcast the answer as a bare action;
 * SettingsReceiver acts on the ok action.
 */
package com.garvotor.outsdk.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.plugin.common.res.LoadResource;
import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.qihoo.gamecenter.plugin.common.utils.Utils;
import com.qihoo.gamecenter.sdk.plugin.ConfirmCancelListener;
import com.qihoo.gamecenter.sdk.plugin.ConfirmOkListener;

/**
 * Asks whether to close the floating settings bar; the answer goes out as the broadcast
 * action_confirm_dialog_ok or action_confirm_dialog_cancel.
 */
public class ConfirmView extends LinearLayout {
	private final Activity activity;

	public ConfirmView(Activity activity, Intent intent) {
		super(activity);
		this.activity = activity;
		LoadResource res = LoadResource.getInstance(activity);
		setGravity(Gravity.CENTER);
		LinearLayout dialog = new LinearLayout(activity);
		dialog.setOrientation(VERTICAL);
		res.loadViewBackgroundDrawable(dialog, "dialog_bg.9.png");
		// The dialog is 305dp wide; the outer layout's CENTER gravity centres it.
		addView(dialog, new LayoutParams(Utils.dip2px(activity, 305), LayoutParams.WRAP_CONTENT));
		TextView message = new TextView(activity);
		message.setText("确定关闭悬浮窗吗？");
		message.setTextColor(-12105913);
		message.setGravity(Gravity.CENTER);
		int pad = Utils.dip2px(activity, 20);
		message.setPadding(pad, pad, pad, pad);
		dialog.addView(message);
		LinearLayout buttons = new LinearLayout(activity);
		// Half padding on the sides and bottom of the button row.
		buttons.setPadding(pad / 2, 0, pad / 2, pad / 2);
		dialog.addView(buttons);
		Button ok = new Button(activity);
		ok.setText(OutRes.getString(OutRes.string.confirm));
		// The listener gets this view; getActivity gives it the activity as well.
		ok.setOnClickListener(new ConfirmOkListener(this));
		// Weight 1 with width 0 makes the two buttons split the row equally.
		buttons.addView(ok, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button cancel = new Button(activity);
		cancel.setText(OutRes.getString(OutRes.string.cancel));
		cancel.setOnClickListener(new ConfirmCancelListener(this));
		buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public static Activity getActivity(ConfirmView view) {
		return view.activity;
	}

	public void sendOkBroadcast() {
		// An implicit broadcast with no extras; any receiver registered for this action gets it.
		activity.sendBroadcast(new Intent("action_confirm_dialog_ok"));
	}

	public void sendCancelBroadcast() {
		// SettingsReceiver ignores this action, so the bar stays.
		activity.sendBroadcast(new Intent("action_confirm_dialog_cancel"));
	}
}
