/*
 * Completes a bound-account removal. It removes the account from the listener's user history, then
 * tells the removed-user listener, doing both while holding a lock on the listener's
 * removalCallback object.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 
 * 微博删除回调。
 */
final class WeiboRemovalCallback implements PayResultCallback {

	final WeiboLoginResultListener listener;

	WeiboRemovalCallback(WeiboLoginResultListener weibologinresultlistener) {
		listener = weibologinresultlistener;
	}

	@Override
	public final void onPayResult(boolean remoteSuccess,
			String acct) {
		AppLog.debug("Plugin.weibo.WeiboLoginResultListener",
				"onRemovedUser=" + acct
						+ " isRemoteSuccess=" + remoteSuccess);

		synchronized (listener.removalCallback)
		{
			listener.loginParams.removeUserAccount(
					remoteSuccess, acct);
			if (listener.removedListener != null)
				listener.removedListener.onUserRemoved(acct);
		}
	}

}
