/*
 * Runs on the update task's handler thread and starts the avatar sync for its profile. It wires
 * the result to ModifyHeadShotCallback so the collected userInfo is reported afterwards.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

final class SyncHeadShotStarter implements Runnable {
	final ModifyUserInfoRunnable task;
	final JSONObject userInfo;

	SyncHeadShotStarter(ModifyUserInfoRunnable task, JSONObject userInfo) {
		super();
		this.task = task;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		// Built here, so its handler binds to this thread.
		SyncWeiboHeadShotTask syncTask = new SyncWeiboHeadShotTask(task.task.context,
				task.task.info);
		syncTask.callback = new ModifyHeadShotCallback(this);

		new Thread(new SyncHeadShotRunnable(syncTask)).start();
	}
}
