/*
 * Runs on the sync task's handler thread. It dispatches the downloaded avatar file path, as the
 * "head_shot" extra, to the head-shot plugin, and UploadHeadShotCallback receives the response.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

final class UploadHeadShotRunnable implements Runnable {
	final SyncHeadShotRunnable task;
	final String headShotPath;

	UploadHeadShotRunnable(SyncHeadShotRunnable task, String headShotPath) {
		super();
		this.task = task;
		this.headShotPath = headShotPath;
	}

	public void run() {
		ModifyHeadShotPlugin modifyHeadShot = new ModifyHeadShotPlugin(
				task.task.context);
		Intent intent = new Intent();
		Logger.debug("Plugin.weibo.SyncWeiboHeadShotTask",
				"uploadHeadPic : " + headShotPath);
		intent.putExtra("head_shot", headShotPath);

		modifyHeadShot.dispatch(task.task.context, 1, intent,
				new UploadHeadShotCallback(this));
	}
}
