/*
 * Carries a bind result onto the task's handler thread and gives it to the task's callback, which
 * is read when the runnable runs.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class BindResultRunnable implements Runnable {

	final TryBindCellUserByWeiboTask task;
	final LoginResult result;

	BindResultRunnable(TryBindCellUserByWeiboTask task, LoginResult result) {
		super();
		this.task = task;
		this.result = result;
	}

	public void run() {
		task.callback.onBindResult(result);
	}
}
