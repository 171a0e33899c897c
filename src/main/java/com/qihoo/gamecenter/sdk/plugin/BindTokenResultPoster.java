/*
 * Delivers a weibo bind response, with the controller's bind key read at run time, to the
 * controller's callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class BindTokenResultPoster implements Runnable {

	private final WeiboBindController controller;
	final String result;

BindTokenResultPoster(WeiboBindController controller, String res) {
    this.controller = controller;
    this.result = res;
}
	
	@Override
	public void run() {
		controller.callback.onBindResult(result, controller.bindKey);
	}

}
