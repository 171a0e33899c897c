/*
 * Receives the invite dialog's check box state when OK is pressed.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface InviteResultListener {

	void onResult(boolean ok);
}
