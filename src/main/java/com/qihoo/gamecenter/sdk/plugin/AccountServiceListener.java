/*
 * Notified when an account service connects (with a null service when none was bound) or
 * disconnects.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface AccountServiceListener {

	public void onAccountServiceConnected(IRemoteService service);

	public void onAccountServiceDisconnected();

}
