/*
 * Holds a static Boolean that stays null until setFlag sets it to true.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class FlagHolder {
	private static Boolean flag = null;

	public static void setFlag() {
		flag = true;
	}
}
