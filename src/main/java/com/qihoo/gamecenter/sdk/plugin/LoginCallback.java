/*
 * Outcome callbacks for the forum login flow; each run calls onSuccess or onFailure, then
 * onFinish.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface LoginCallback {
	public void onSuccess();
	public void onFailure();
	public void onFinish();
}
