/*
 * Callback run after a notice view has been dismissed by a click.
 */
package com.qihoo.gamecenter.sdk.plugin;

public interface NoticeDismissListener {
	public void onDismiss();
}
