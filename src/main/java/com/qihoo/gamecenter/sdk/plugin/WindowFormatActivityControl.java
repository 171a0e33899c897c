/*
 * Switches the window to the 32-bit RGBA_8888 pixel format while the screen is started and
 * restores the recorded format when it stops. It also keeps the proxy, as an Activity, and the
 * launching intent for subclasses.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Window;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

public class WindowFormatActivityControl extends BaseActivityControl {


	protected Activity activity;

	protected Intent intent;

	private int originalFormat;

	public WindowFormatActivityControl(final ActivityControlInterface proxy, final Intent intent) {
		super(proxy);
		// The proxy must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) proxy;
		this.intent = intent;
	}

	@Override
	public void onStartControl() {
		super.onStartControl();
		final Window window = activity.getWindow();
		originalFormat = window.getAttributes().format;
		if (originalFormat != PixelFormat.RGBA_8888) {
			window.setFormat(PixelFormat.RGBA_8888);
		}
	}

	@Override
	public void onStopControl() {
		super.onStopControl();
		final Window window = activity.getWindow();
		// Uses the format saved in onStartControl, so start must run before stop.
		if (originalFormat != window.getAttributes().format) {
			window.setFormat(originalFormat);
		}
	}

}
