/*
 * Receives the bind result for an account service. On connect it wraps the binder with
 * AccountServiceStub.asInterface, stores it on the connector and tells the connector's listener.
 * On disconnect it clears the stored service and tells the listener too.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound account service to the connector and its listener.
 */
final class AccountServiceConnection implements ServiceConnection {
	final AccountConnector connector;
	/**
	 * Time the bind began; onServiceConnected logs the elapsed milliseconds.
	 */
	final long startTime;

	AccountServiceConnection(AccountConnector connector, long startTime) {
		this.connector = connector;
		this.startTime = startTime;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		Logger.debug("AccountSvcConnector", "Bind cost=" + (System.currentTimeMillis() - startTime));
		connector.accountService = AccountServiceStub.asInterface(service);
		if (connector.listener != null) {
			connector.listener.onAccountServiceConnected(connector.accountService);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		connector.accountService = null;
		if (connector.listener != null) {
			connector.listener.onAccountServiceDisconnected();
		}
	}
}
