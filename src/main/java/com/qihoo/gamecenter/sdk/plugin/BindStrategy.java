/*
 * Abstract strategy holding its LoginLayer; subclasses answer isVersionSupported and tryBind.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * One way of reaching an account service for the login screen; LoginLayer tries them in order.
 */
abstract class BindStrategy {
	final LoginLayer loginLayer;

	BindStrategy(LoginLayer loginLayer, byte unused) {
		this.loginLayer = loginLayer;
	}

	public abstract boolean isVersionSupported();

	public abstract boolean tryBind();
}
