/*
 * Delayed task that OnlineLoadingClickListener posts; when it runs it looks up the view's retry
 * callback again and calls onRetry.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.modules.friendlist.controls.OnlineLoadingView;

final class RetryRunnable implements Runnable {

	final OnlineLoadingClickListener owner;
	
	RetryRunnable(OnlineLoadingClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	    OnlineLoadingView.getCallback(owner.view).onRetry();
	}
	
}
