/*
 * Declares the same show and hide pair as RechargeWaitListener, as a separate type.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface RechargeWaitListenerB {
	public void showRechargeWait();
	public void hideRechargeWait();
}
