/*
 * Builds a mobile bind URL from the controller's session fields plus a weibo token and uid. It
 * posts the URL as a form through the controller's HTTP dispatcher and hands the response to
 * BindTokenResultPoster on the controller's handler.
 */
package com.qihoo.gamecenter.sdk.plugin;

// 通过微博授权信息绑定用户的任务
final class BindUserByWeiboTokenTask implements Runnable {
	private final WeiboBindController controller;
	private final String weiboToken;
	private final String weiboUid;

	BindUserByWeiboTokenTask(WeiboBindController controller, String weiboToken, String weiboUid) {
	    this.controller = controller;
	    this.weiboToken = weiboToken;
	    this.weiboUid = weiboUid;
	}
	
	// 请求绑定，结果交由回调在主线程处理
	@Override
	public void run() {

		String url = LoginUtils2.buildMobileBindUrl(
		        controller.session.uid, controller.session.toTokenJson(),
		        controller.session.uname, controller.session.email,
		        weiboToken, weiboUid,
		        controller.intent);
		
		AppLog.debug("Plugin.weibo.BindUserByWeiboTokenTask", "bind url built");

		String res = controller.dispatcher.postFormWithRetry(null,
		        url, 1);
		
		AppLog.debug("Plugin.weibo.BindUserByWeiboTokenTask", "bind res: " + res);
		
		// With no callback set, the response is only logged and then dropped.
		if (controller.callback != null) {
			controller.handler.post(new BindTokenResultPoster(controller, res));
		}
		
	}
}
