/*
 * Sends one register-and-bind request built from the task's Weibo uid, token, name and email, then
 * posts the raw response to the handler thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class RegAndBindRunnable implements Runnable {

	final RegAndBindWeiboTask task;

	RegAndBindRunnable(RegAndBindWeiboTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		// task.info and task.intent must be set before this thread starts.
		String url = RequestBuilder.buildRegBindUrl(
				task.info.uid, task.info.toTokenJson(), task.info.uname,
				task.info.email, task.intent);
		Logger.debug("Plugin.weibo.RegAndBindWeiboTask", "url: " + url);
		String res = task.httpClient.postFormWithRetry(
				null, url, 1);
		Logger.debug("Plugin.weibo.RegAndBindWeiboTask", "res: " + res);
		
		if (task.callback != null)
			task.handler.post(new RegAndBindResultRunnable(task,res));
		
	}
}
