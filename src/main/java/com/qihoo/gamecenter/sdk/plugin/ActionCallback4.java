/*
 * No-argument callback a popup button runs after it dismisses its dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface ActionCallback4 {

	void onAction();
}
