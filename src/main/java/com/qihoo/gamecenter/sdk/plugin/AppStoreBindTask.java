/*
 * Connection strategy that binds the assistant app's account service when that service's version
 * meets a configurable minimum. isAvailable compares the connector's appStoreVersion against a
 * stored minimum that defaults to 30. tryConnect installs a fresh AccountServiceConnection on the
 * shared connector, checks the target package's signature, and only then binds. On success it tags
 * the connector's intent with bind_target 1, an extra that AutoLoginChecker removes when it
 * unbinds.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 尝试绑定手机助手账号服务
 * 条件：手机助手账号服务版本不低于最小版本号（可通过配置修改，默认30）
 */
final class AppStoreBindTask extends ConnectStrategy {
	final AccountConnector accountConnector;

	private AppStoreBindTask(AccountConnector connector) {
		super(connector, (byte) 0);
		accountConnector = connector;
	}

	AppStoreBindTask(AccountConnector connector, byte accessFlag) {
		this(connector);
	}

	@Override
	public final boolean isAvailable() {
		Logger.debug("Plugin.CheckAutoLoginTask.BindAppStoreService", "判断绑定手机助手账号服务版本--AppStoreServiceVer：" + accountConnector.appStoreVersion);
		// A value at or below zero counts as unset and becomes 30; e.g. a stored 0 with
		// appStoreVersion 29 makes this return false.
		int min_store_ver = PrefsStore.getDefaultInt(accountConnector.context, "appstore_service_min_ver");
		if (min_store_ver <= 0) {
			min_store_ver = 30; // 默认值
		}
		return accountConnector.appStoreVersion >= min_store_ver;
	}

	@Override
	public final boolean tryConnect() {
		boolean bind_result = false;
		final String SVC_INFO[] = AccountServiceConfig.getServiceInfo(1); // 获取 手机助手 的账号管理服务信息
		AccountConnector connector = accountConnector;
		String pkg = SVC_INFO[0];
		String cls = SVC_INFO[1];
		String key = SVC_INFO[2];
		long startTime = System.currentTimeMillis();
		// The connection is stored on the connector before binding because bindService needs it,
		// and AutoLoginChecker later unbinds through this same field.
		connector.serviceConnection = new AccountServiceConnection(connector, startTime);
		Intent intent = new Intent("com.qihoo.accountcenter.action.START_ACCOUNT_SERVICE");
		intent.setComponent(new ComponentName(pkg, cls));
		// 先校验账号服务的签名，合法才绑定
		if (SignatureChecker.isSignatureValid(connector.context, intent, pkg, key)) {
			Logger.debug("AccountSvcConnector", "账号服务签名合法，通过检查");
			if (connector.context.bindService(intent, connector.serviceConnection, Context.BIND_AUTO_CREATE)) {
				bind_result = true;
			} else {
				Logger.debug("AccountSvcConnector", "绑定账号服务失败");
			}
		} else {
			Logger.debug("AccountSvcConnector", "账号服务签名不合法，放弃绑定");
		}
		if (bind_result) {
			accountConnector.intent.putExtra("bind_target", 1);
			Logger.debug("Plugin.CheckAutoLoginTask.BindAppStoreService", "绑定手机助手账号服务成功，等待手机助手账号服务回调");
		}
		return bind_result;
	}
}
