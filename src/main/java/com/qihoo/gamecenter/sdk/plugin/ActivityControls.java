/*
 * Calls the container activity's setActivityControl reflectively, so any activity declaring that
 * method can host a control.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

/**
 * Installs a control on the container activity through its declared setActivityControl.
 */
final class ActivityControls {
	private ActivityControls() {
	}

	static void install(Activity container, ActivityControlInterface control) {
		try {
			// Only a method declared on the runtime class itself is found, not an inherited one;
			// any failure is printed and ignored.
			container.getClass().getDeclaredMethod("setActivityControl", ActivityControlInterface.class)
					.invoke(container, control);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
