/*
 * Callback contract: one method receives a name, an ID number and a success flag, and the other
 * reports whether verification is on.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface RealNameVerifyCallback {
	
	public abstract void onVerifyResult(String name, String idNumber, boolean success);

	public abstract boolean isVerifying();
}
