/*
 * Abstract strategy holding its AccountConnector; subclasses answer isAvailable and tryConnect.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * One way of reaching an account service; AccountConnector tries them in order.
 */
abstract class ConnectStrategy {
	final AccountConnector connector;

	ConnectStrategy(AccountConnector connector, byte unused) {
		this.connector = connector;
	}

	public abstract boolean isAvailable();

	public abstract boolean tryConnect();
}
