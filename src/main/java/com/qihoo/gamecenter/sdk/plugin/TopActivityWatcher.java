/*
 * Polls once a second for the top activity and tells the settings handler to show the view
 * (message 1) or hide it (message 2). It keeps running while the controller's weak context
 * reference is still set.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

public final class TopActivityWatcher implements Runnable {

	final SettingsPageController owner;
	public TopActivityWatcher(SettingsPageController paramSettingsPageController) {
		this.owner = paramSettingsPageController;
	}

	@Override
	public final void run() {
		while (owner.contextRef.get() != null) {
			// true only while one of the host app's own screens is on top
			boolean bool = false;
			Context localContext = (Context) owner.contextRef.get();
			if (localContext != null) {

				// Reads only the single most recent task. Its top activity decides the view's
				// visibility.
				ComponentName localComponentName = ((ActivityManager.RunningTaskInfo) ((ActivityManager) localContext
						.getSystemService("activity")).getRunningTasks(1)
						.get(0)).topActivity;

				String str1 = localComponentName.getPackageName();
				String str2 = localComponentName.getClassName();

				// Example: a top activity in the host package, such as its main screen, shows the
				// view. The ContainerActivity or a class inside either listed payment package
				// hides it, as does any other app.
				if ((localContext.getPackageName().equals(str1))
						&& (!"com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity"
								.equals(str2))
						&& (!"com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity"
								.equals(str2))
						&& (!str2.contains("cn.paypalm.jar.game360."))
						&& (!str2
								.contains("com.unionpay.upomp.bypay.activity.")))
					bool = true;
			}
			if (!bool) {
				owner.handler.sendEmptyMessage(2);
			} else {
				owner.handler.sendEmptyMessage(1);
			}
			try {
				// An interrupt only ends the sleep early. The loop continues until the context
				// reference is cleared.
				Thread.sleep(1000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
		}
	}
}
