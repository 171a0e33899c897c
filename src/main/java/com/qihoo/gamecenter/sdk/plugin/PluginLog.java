/*
 * Static-only wrapper with a private constructor; every call goes unchanged to Logger.debug.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * Debug log under another name; Logger does the logging.
 */
public final class PluginLog {
	private PluginLog() {
	}

	public static void log(String tag, String msg) {
		Logger.debug(tag, msg);
	}
}
