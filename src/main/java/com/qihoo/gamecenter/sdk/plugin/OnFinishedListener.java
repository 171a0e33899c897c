/*
 * Callback registered on BindPhoneView, given a result string when the flow finishes.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface OnFinishedListener {
	void onFinished(String s);
}
