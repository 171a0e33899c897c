/*
 * Starts an automatic (not manual) Weibo login for a stored bound account. It fills a LoginConfig
 * with login type 6, the account's token JSON as cookie, its Weibo uid as ticket and qihooAccount
 * as user name, then queues a WeiboLoginResultListener on the manager's login flow.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

/**
 * 
 * 微博自动登陆任务。
 */
final class WeiboAutoLoginTask implements Runnable {

	final BindAccountInfo account;

	final LoginInputDialog dialog;

	final WeiboLoginManager controller;

	WeiboAutoLoginTask(WeiboLoginManager weibologinmanager,
			BindAccountInfo info, LoginInputDialog dialog) {
		this.controller = weibologinmanager;
		this.account = info;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		AppLog.debug("Plugin.weibo.WeiboAutoLogin", "weibo account: "
				+ account);
		dialog.setIsManualLogin(false);
		dialog.setLoginMethodType(6);
		LoginConfig config = new LoginConfig();
		config.setLoginType(6);
		config.markStarted();
		config.setCookie(account.weiboInfo.toTokenJson());
		config.setTicket(account.weiboInfo.uid);
		config.setUserName(account.qihooAccount);
		LoginConfig.setSdkVersion("4");
		UserHistory manager = dialog
				.getAccountManager();
		PluginLayer controller = dialog.getLoginController();
		// The flag passed is false, so a successful auto login does not rewrite the stored
		// account. The dialog also serves as the removed-user listener.
		this.controller.loginFlow.addTask(new WeiboLoginResultListener(this.controller.context,
				dialog.createLoginCallback(),
				controller, manager, account, false, dialog), config,
				false);
	}

}
