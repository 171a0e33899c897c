/*
 * Runnable that PostResultBar posts with a five-second delay so the bar dismisses itself.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class HideRunnable implements Runnable {
	final PostResultBar owner;

	HideRunnable(PostResultBar postresultbar) {
		owner = postresultbar;
	}

	@Override
	public final void run() {
		owner.dismiss();
	}
}
