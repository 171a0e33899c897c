/*
 * Reports the avatar sync outcome to the task's callback on the handler thread, and skips it when
 * no callback is set.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class SyncResultRunnable implements Runnable {
	final SyncWeiboHeadShotTask task;
	final boolean succ;

	SyncResultRunnable(SyncWeiboHeadShotTask task, boolean succ) {
		super();
		this.task = task;
		this.succ = succ;
	}

	@Override
	public void run() {
		if (task.callback != null)
			task.callback.onSyncResult(succ);
	}
}
