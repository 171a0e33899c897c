/*
 * Holds the shared state for the settings overlay: the context, the view, the monitor thread, a
 * receiver and a message handler. TopActivityWatcher, SettingsMessageHandler and
 * SettingsReleaseCallback all read and change this state.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

import com.garvotor.outsdk.settings.SettingsView;

import java.lang.ref.WeakReference;

public final class SettingsPageController {
	public WeakReference contextRef;
	public Context context;
	Handler handler;
	public SettingsView settingsView;
	public Thread monitorThread;
	public static SettingsPageController instance;
	public BroadcastReceiver receiver;
	
	public SettingsPageController() {
		// Handler's no-argument constructor binds to the current thread's Looper, so the
		// controller must be built on a thread that has one, such as the UI thread.
		this.handler = new SettingsMessageHandler(this);
	}
	
	public final void dismissSettings() {
		if (this.settingsView != null) {
			this.settingsView.detach();
		}
	}
}
