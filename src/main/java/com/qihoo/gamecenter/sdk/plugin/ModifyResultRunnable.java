/*
 * Hands the JSON outcome of a user-info update, or null after an error, to the callback together
 * with the task's profile.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class ModifyResultRunnable implements Runnable {

	final Modify360UserInfoTask task;
	final String result;

	ModifyResultRunnable(Modify360UserInfoTask task, String result) {
		super();
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onModifyResult(result, task.info);
	}
}
