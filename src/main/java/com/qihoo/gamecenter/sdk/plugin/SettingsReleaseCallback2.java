package com.qihoo.gamecenter.sdk.plugin;

/**
 * Single cleanup callback with one release method.
 */
public interface SettingsReleaseCallback2 {
	void release();
}
