/*
 * Static I/O helpers for the built-in part: closeQuietly defers to IoUtils.closeQuietly, while
 * release does nothing.
 */
package com.qihoo.gamecenter.sdk.buildin;

import com.qihoo.gamecenter.sdk.plugin.IoUtils;

import java.io.Closeable;

final class IoHelper {

	static void closeQuietly(Closeable closeable) {
		IoUtils.closeQuietly(closeable);
	}

	/** The SDK's streams are closed where they are opened: nothing stays open to release. */
	static void release() {
	}
}
