/*
 * Declares a single callback, execute2, that takes nothing and returns nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface ActionCallback3 {
	void execute2();
}
