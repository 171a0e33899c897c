/*
 * Runs on the thread that created the control. For message 1 it removes the footer from the list,
 * so no loading or retry row shows after the last page.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

final class TopFriendListHandler extends Handler {
	final TopFriendListControl control;

	TopFriendListHandler(TopFriendListControl control) {
		super();
		this.control = control;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (control.footerView != null && control.listView != null) {
				control.listView.removeFooterView(control.footerView);
			}
		}
	}
}
