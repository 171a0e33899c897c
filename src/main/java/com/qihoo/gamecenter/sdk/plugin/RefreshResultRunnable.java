/*
 * Delivers the token-refresh response to the task's callback on the handler thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class RefreshResultRunnable implements Runnable {
	final RefreshCurWeiboTokenTask task;
	final String result;

	RefreshResultRunnable(RefreshCurWeiboTokenTask task, String result) {
		super();
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onResult(result);
	}
}
