/*
 * Shared holder for a context and a checking flag, which MinVersionFetcher raises while a fetch is
 * in progress.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

public final class MinVersionChecker {
	public static MinVersionChecker instance;
	public Context context;
	public boolean checking;

	public MinVersionChecker(Context context) {
		this.context = context;
		this.checking = false;
	}
}
