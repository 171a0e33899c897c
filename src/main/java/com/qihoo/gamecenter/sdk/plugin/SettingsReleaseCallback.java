/*
 * Tears down a SettingsPageController. It clears the static instance and the weak context
 * reference, interrupts the monitor thread and unregisters the receiver, logging any exceptions
 * instead of throwing them.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class SettingsReleaseCallback implements SettingsReleaseCallback2 {

	final SettingsPageController owner;
	public SettingsReleaseCallback(SettingsPageController paramSettingsPageController) {
		this.owner = paramSettingsPageController;
	}

	@Override
	public final void release() {
		SettingsPageController.instance = null;
		if (this.owner.contextRef != null) {
			// Once cleared, the reference returns null, which ends TopActivityWatcher's loop at
			// its next check.
			this.owner.contextRef.clear();
		}
		if (this.owner.monitorThread != null) {
			try {
				// Wakes the watcher from its one-second sleep so it re-checks the cleared
				// reference without waiting.
				this.owner.monitorThread.interrupt();
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
		}
		try {
			if (this.owner.receiver != null)
				this.owner.context.unregisterReceiver(this.owner.receiver);
		} catch (Exception localException2) {
			localException2.printStackTrace();
		}
	}
}
