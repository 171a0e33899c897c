/*
 * Click listener set on the welcome floating window's content column; a click only writes a debug
 * log entry.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

final class FloatingWindowClickListener implements View.OnClickListener {
	final WelcomeFloatingWindow owner;

	FloatingWindowClickListener(WelcomeFloatingWindow paramWelcomeFloatingWindow)
	{
		this.owner = paramWelcomeFloatingWindow;
	}

	@Override
	public final void onClick(View paramView) {
		AppLog.debug("WellcomeToGame", "floatingView clicked!!!");
	}
}
