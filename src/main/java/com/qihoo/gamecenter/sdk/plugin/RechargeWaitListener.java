/*
 * Declares a pair of callbacks for showing and hiding a waiting indicator.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface RechargeWaitListener {
	public void showRechargeWait();
	public void hideRechargeWait();
}
