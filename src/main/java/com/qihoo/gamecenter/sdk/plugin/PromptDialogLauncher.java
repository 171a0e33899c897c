/*
 * Keeps the activity and intent in package-visible fields for PromptDialogControl, sets the
 * orientation, then installs that control, which receives this launcher and the original control.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

/**
 * Shows a prompt dialog (extras dlg_type, dlg_title, dlg_text, dlg_okbtn_txt, dlg_cancelbtn_txt)
 * and answers "true" or "false".
 */
public class PromptDialogLauncher implements ActivityLauncher {
	Activity activity;
	Intent intent;

	@Override
	public void run(ActivityControlInterface activityControl, int code, Intent intent) {
		this.activity = (Activity) activityControl;
		this.intent = intent;
		// Orientation is set before the control is installed; a missing screen_orientation extra
		// counts as true, which setScreenOrientation treats as landscape.
		SdkSession.setScreenOrientation(intent.getBooleanExtra("screen_orientation", true), activity);
		ActivityControls.install(activity, new PromptDialogControl(this, activityControl));
	}
}
