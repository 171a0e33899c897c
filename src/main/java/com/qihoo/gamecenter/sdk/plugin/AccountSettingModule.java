/*
 * Starts the account settings screen: run keeps the container activity and its intent in
 * package-visible fields, then installs an AccountSettingControl on that activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.garvotor.outsdk.accountsetting.view.AccountSettingMainContentView;
import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;
import com.qihoo.gamecenter.sdk.common.ModuleLayer.ExecutorByUI;

/**
 * Entry point of the account settings screen (function code 42).
 */
public final class AccountSettingModule implements ExecutorByUI {
	Activity activity;
	Intent intent;
	AccountSettingMainContentView contentView;

	@Override
	public final void run(ActivityControlInterface activityControl, int code, Intent intent) {
		// The control interface is cast to Activity, so the caller must pass the container
		// activity itself.
		this.activity = (Activity) activityControl;
		this.intent = intent;
		ActivityControls.install(activity, new AccountSettingControl(this, activityControl));
	}
}
