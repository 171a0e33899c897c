/*
 * Builds the bind-phone screen as a centred system-alert overlay for an activity and controls when
 * it is attached. The constructor fills a BindPhoneIntent from the SIM state and the current user,
 * then hands it to a new BindPhoneView. It registers a WindowFinishListener that removes the
 * overlay and stops the AppRunningChecker when the flow finishes. show and hide attach and detach
 * the view through the WindowManager, and readyToAdd keeps show from adding an attached view
 * again.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class BindPhoneWindow {
	Activity activity;
	public AppRunningChecker checker;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	public BindPhoneView bindPhoneView;
	/**
	 * True only while the view is not attached: show clears it after addView and hide sets it
	 * again.
	 */
	private boolean readyToAdd = false;

	public BindPhoneWindow(Activity activity, String userId) {
		this.activity = activity;
		checker = new AppRunningChecker(this);

		windowManager = (WindowManager) this.activity.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// A system-alert window type lets the view appear above other windows rather than inside
		// the activity.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.format = PixelFormat.OPAQUE;

		Bundle myExtras = new Bundle();
		myExtras.putString("qihoo_user_id", userId);
		myExtras.putInt("function_code", 21);
		
		// The Intent targets the activity's own class and serves as the extras carrier handed to
		// the view.
		Intent srcIntentForGetCallerInfo = new Intent(this.activity, this.activity.getClass());
		srcIntentForGetCallerInfo.removeExtra("callback_id");
		srcIntentForGetCallerInfo.putExtras(myExtras);

		BindPhoneIntent bindPhoneIntent = new BindPhoneIntent(
				srcIntentForGetCallerInfo);

		Activity act = this.activity;
		BindPhoneIntent bpi = bindPhoneIntent;
		TelephonyManager tm = (TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE);
		// SIM卡状态读取成功，准备自动发送验证码
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			bpi.setSimOk(true);
			bpi.setAutoVerify(true);
		} else {
			bpi.setAutoVerify(false);
			bpi.setSimOk(false);
		}

		Intent in = bindPhoneIntent.intent;
		String qid = CurrentUser.getQid();
		// Replaces the constructor's userId in the extras with the current user's id.
		in.putExtra("qihoo_user_id", qid);
		String showName = CurrentUser.getShowName();
		SdkLog.debug("BindIntent", "showName=" + showName);
		bindPhoneIntent.setShowName(showName);
		
		String userPhone = CurrentUser.getUserPhone();
		SdkLog.debug("BindIntent", "userPhone=" + userPhone);
		// With no phone on record, the modify flag is false and no current number is passed;
		// otherwise the flag is true and the view receives that number.
		if (TextUtils.isEmpty(userPhone)) {
			bindPhoneIntent.setModifyBind(false);
			bindPhoneIntent.setCurrPhoneNum(null);
		} else {
			bindPhoneIntent.setModifyBind(true);
			bindPhoneIntent.setCurrPhoneNum(userPhone);
		}

		bindPhoneView = new BindPhoneView(this.activity, bindPhoneIntent);

		bindPhoneView.setListener(new WindowFinishListener(this));

		// Marks the freshly built view as ready for the first show.
		readyToAdd = true;
	}

	public final void show() {
		SdkLog.debug("BindPhoneWindow", "try addView");
		// All four checks must pass. When readyToAdd is false the view is already attached, and
		// WindowManager.addView would reject adding it again.
		if (windowManager != null && layoutParams != null
				&& bindPhoneView != null && readyToAdd) {
			SdkLog.debug("BindPhoneWindow", "addView");
			windowManager.addView(bindPhoneView, layoutParams);
			readyToAdd = false;
		}
	}

	final void hide() {
		SdkLog.debug("BindPhoneWindow", "try removeView");
		// getParent is non-null only while attached, so repeated hides skip removeView.
		if (bindPhoneView != null && bindPhoneView.getParent() != null) {
			SdkLog.debug("BindPhoneWindow", "removeView");
			windowManager.removeView(bindPhoneView);
		}
		// Set even when nothing was removed, so the next show adds the view again.
		readyToAdd = true;
	}

}
