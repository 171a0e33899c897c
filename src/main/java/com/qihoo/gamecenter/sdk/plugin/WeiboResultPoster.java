/*
 * Runs on the holder's handler and passes the bind response to the holder's callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class WeiboResultPoster implements Runnable {

	private final WeiboBindHolder holder;
	final String result;

WeiboResultPoster(WeiboBindHolder bindControl, String res) {
    this.holder = bindControl;
    this.result = res;
}
	
	@Override
	public void run() {
		holder.callback.onResult(result);
	}

}
