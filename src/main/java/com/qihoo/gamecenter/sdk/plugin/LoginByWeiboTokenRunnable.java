/*
 * Does the background part of a Weibo token login. It turns away a missing or invalid profile;
 * otherwise it posts the uid and token to the server and hands the response to the handler thread.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class LoginByWeiboTokenRunnable implements Runnable {
	final LoginByWeiboTokenTask task;
	final WeiboUserInfo info;

	LoginByWeiboTokenRunnable(LoginByWeiboTokenTask task, WeiboUserInfo info) {
		super();
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {

		// An invalid profile still reports back with a null result, which LoginResultRunnable
		// passes through to a registered callback.
		if (info == null || !info.isValid()) {
			if (task.loginCallback != null) {
				task.handler.post(new LoginResultRunnable(task,null));
			}
		}
		else {
			String url = RequestBuilder.buildAppuidBoundUrl(info.uid,
					info.toTokenJson(), task.intent);
			Logger.debug("Plugin.weibo.LoginByWeiboTokenTask", "url built");
			// The raw response is posted unparsed, and LoginResultRunnable reads it on the handler
			// thread.
			String res = task.httpClient.postFormWithRetry(
					null, url, 1);
			Logger.debug("Plugin.weibo.LoginByWeiboTokenTask", "res: " + res);
			if (task.loginCallback != null) {
				task.handler.post(new LoginResultRunnable(task,res));
			}
		}
		
	}
}
