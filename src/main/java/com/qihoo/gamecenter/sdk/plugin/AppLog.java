/*
 * Static pass-through: each method hands its arguments unchanged to the same-named Logger method,
 * so output and level filtering are up to Logger.
 */
package com.qihoo.gamecenter.sdk.plugin;

/**
 * The plugin's log calls under the name its classes use; Logger does the logging.
 */
public final class AppLog {
	private AppLog() {
	}

	public static void debug(String tag, String msg) {
		Logger.debug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Logger.info(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Logger.warn(tag, msg);
	}

	public static void error(String tag, String msg) {
		Logger.error(tag, msg);
	}

	public static void error(String tag, String msg, Throwable throwable) {
		Logger.error(tag, msg, throwable);
	}

	/**
	 * Lets callers skip building costly debug messages when Logger's debug output is off.
	 */
	public static boolean isDebugEnabled() {
		return Logger.isDebugEnabled();
	}
}
