/*
 * Turns the head-shot upload response into a sync result on the sync task's handler. errno 0 posts
 * success; anything else, including unparseable data, posts failure.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

final class UploadHeadShotCallback implements IDispatcherCallback {
	final UploadHeadShotRunnable task;

	UploadHeadShotCallback(UploadHeadShotRunnable task) {
		super();
		this.task = task;
	}

	@Override
	public void onFinished(String data) {

		try {
			JSONObject jso = new JSONObject(data);
			int errno = jso.optInt("errno", -1);
			if (errno == 0) {
				// task.task.task is the SyncWeiboHeadShotTask, reached through the upload and
				// download runnables. The return keeps the failure post below from also running.
				task.task.task.handler.post(new SyncResultRunnable(task.task.task,true));
				return;
			}
		} catch (Exception exp) {
			Logger.error("Plugin.weibo.SyncWeiboHeadShotTask",
					"modify call back exception!", exp);
		}

		task.task.task.handler.post(new SyncResultRunnable(task.task.task,false));
	}
}
