/*
 * Passes the register-and-bind response to the task's callback on the handler thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class RegAndBindResultRunnable implements Runnable {
	final RegAndBindWeiboTask task;
	final String result;

	RegAndBindResultRunnable(RegAndBindWeiboTask task, String result) {
		super();
		this.task = task;
		this.result = result;
	}

	public void run() {
		task.callback.onResult(result);
	}
}
