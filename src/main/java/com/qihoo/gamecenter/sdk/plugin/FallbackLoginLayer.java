/*
 * Keeps the container activity and intent, then installs an OfflineLoginControl so the login
 * request gets the offline answer.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

/**
 * Login when the SDK's own login is disabled: answers at once with the offline result.
 */
public final class FallbackLoginLayer implements ActivityLauncher {
	Activity activity;
	Intent intent;

	@Override
	public final void run(ActivityControlInterface activityControl, int code, Intent intent) {
		// Requires the control interface to be the container activity itself.
		this.activity = (Activity) activityControl;
		this.intent = intent;
		ActivityControls.install(activity, new OfflineLoginControl(this, activityControl));
	}
}
