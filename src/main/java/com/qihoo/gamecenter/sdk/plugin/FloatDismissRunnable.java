/*
 * Runnable form of the close action, which dismisses the owner's dialog with result code 65285.
 */
package com.qihoo.gamecenter.sdk.plugin;

public final class FloatDismissRunnable implements Runnable {
	final PayFloatBase owner;

	public FloatDismissRunnable(PayFloatBase payFloatBase) {
		owner = payFloatBase;
	}

	@Override
	public final void run() {
		owner.dismissWithCode(65285);
	}
}
