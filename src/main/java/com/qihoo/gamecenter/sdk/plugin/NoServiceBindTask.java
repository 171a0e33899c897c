/*
 * Last-resort strategy that is always available. It tells the listener a connection happened with
 * a null service and returns true, leaving only SDK-side login.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * 走到了这里就是完全没可用的账号服务提供者了
 */
final class NoServiceBindTask extends ConnectStrategy {
	final AccountConnector accountConnector;

	private NoServiceBindTask(AccountConnector connector) {
		super(connector, (byte) 0);
		accountConnector = connector;
	}

	NoServiceBindTask(AccountConnector connector, byte accessFlag) {
		this(connector);
	}

	@Override
	public final boolean isAvailable() {
		return true;
	}

	@Override
	public final boolean tryConnect() {
		Logger.debug("AccountSvcConnector", "无法绑定任何服务，只能使用SDK登录注册。");
		if (accountConnector.listener != null) {
			accountConnector.listener.onAccountServiceConnected(null);
		}
		return true;
	}
}
