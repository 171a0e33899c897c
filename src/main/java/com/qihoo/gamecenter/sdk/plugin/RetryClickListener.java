/*
 * Retry callback given to the loading view; it calls the owning control's onLoadingRetry.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class RetryClickListener implements RetryCallback {
	
	final LoadingActivityControl owner;
	
	RetryClickListener(LoadingActivityControl owner) {
		this.owner = owner;
	}

	@Override
	public final void onRetry() {
	    owner.onLoadingRetry();
	}
	
}
