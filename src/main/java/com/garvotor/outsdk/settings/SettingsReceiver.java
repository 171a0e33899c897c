/*
 * Calls controller.dismissSettings on the destroy or ok broadcast and does nothing for any other
 * action.
 */
package com.garvotor.outsdk.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.plugin.SettingsPageController;

/**
 * Removes the floating settings bar when the SDK is destroyed or the user confirms closing it; a
 * cancelled close keeps the bar.
 */
public class SettingsReceiver extends BroadcastReceiver {
	private final SettingsPageController controller;

	public SettingsReceiver(SettingsPageController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Every other action, the cancel action included, is ignored.
		if ("action_matrix_destroyed".equals(action) || "action_confirm_dialog_ok".equals(action)) {
			controller.dismissSettings();
		}
	}
}
