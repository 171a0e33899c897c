/*
 * Hands the account info from a finished authorization to the proxy's LoginCallback5. The callback
 * is read when the task runs, not when it was created.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 
 * 登陆后的通知任务。
 */
 final class LoginNotifyTask implements Runnable {

	final WeiboUserInfo acct;

	final WeiboLoginProxy proxy;

	LoginNotifyTask(WeiboLoginProxy weibologinproxy, WeiboUserInfo accountInfo) {
		proxy = weibologinproxy;
		acct = accountInfo;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		if (proxy.loginCallback != null)
		{
			proxy.loginCallback.onLoginComplete(acct);
		}
	}

}
