/*
 * Handler that checks about once per second whether the window's activity app is running. It adds
 * the bind-phone window when the app is running and removes it when not. The window is held
 * weakly, so once it is collected, messages are dropped and polling stops.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.lang.ref.WeakReference;

public final class AppRunningChecker extends Handler {
	private WeakReference windowRef;

	public AppRunningChecker(BindPhoneWindow window) {
		windowRef = new WeakReference(window);
	}

	public final void scheduleCheck() {
		// Removing first keeps at most one check pending, so repeated calls do not multiply the
		// polling.
		removeMessages(100);
		sendEmptyMessageDelayed(100, 1000);
	}

	public final void cancelCheck() {
		removeMessages(100);
	}

	@Override
	public final void handleMessage(Message msg) {
		BindPhoneWindow window = (BindPhoneWindow) windowRef.get();
		if (window != null) {
			switch (msg.what) {
			case 100:
				SdkLog.debug("BindPhoneWindow", "doCheckNow");
				if (Utils.isAppRunning(window.activity)) {
					window.show();
				} else {
					window.hide();
				}
				// Reschedules itself; only cancelCheck or loss of the window ends the loop.
				scheduleCheck();
				return;
			}
		}
	}

}
