/*
 * Runs show or hide requests for a SettingsPageController's settings view on the thread that owns
 * the handler. Message 1 shows the view and message 2 hides it. Requests are dropped once the
 * owner's context is a finishing activity.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class SettingsMessageHandler extends Handler {
	final SettingsPageController owner;
	SettingsMessageHandler(SettingsPageController paramSettingsPageController) {
		this.owner = paramSettingsPageController;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// Stops the view from being touched after its activity has started finishing.
		if (((this.owner.context instanceof Activity))
				&& (((Activity) this.owner.context).isFinishing()))
			return;
		switch (paramMessage.what) {
		case 1:
			if (this.owner.settingsView != null)
				this.owner.settingsView.show();
			break;
		case 2:
			if (this.owner.settingsView != null)
				this.owner.settingsView.hide();
			break;
		default:
		}
	}
}
