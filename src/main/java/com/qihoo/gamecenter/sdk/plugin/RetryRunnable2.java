/*
 * Runs the delayed part of a footer retry. It reloads the next page unless a load started during
 * the delay.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class RetryRunnable2 implements Runnable {
	final RetryClickListener2 clickListener;

	RetryRunnable2(RetryClickListener2 retryClickListener) {
		super();
		this.clickListener = retryClickListener;
	}

	@Override
	public final void run() {
		if (!clickListener.control.loading) {
			clickListener.control.showFooter(true, true);
			clickListener.control.loadData(true);
		}
	}
}
