/*
 * Posted with a delay by WelcomeFloatingWindow.show; it hides the window only if its view is still
 * shown.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class HideFloatingWindowTask implements Runnable {
	final WelcomeFloatingWindow owner;

	HideFloatingWindowTask(WelcomeFloatingWindow paramWelcomeFloatingWindow){
		this.owner = paramWelcomeFloatingWindow;
	}

	@Override
	public final void run() {
		if (this.owner.floatingView.isShown()) {
			this.owner.hide();
		}
	}
}
