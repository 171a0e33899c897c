/*
 * Routes a notice dismissal to the manager's hideNotice2, which removes the window and stops
 * polling.
 */
package com.qihoo.gamecenter.sdk.plugin;

final class NoticeManagerListener implements NoticeDismissListener {
	final NoticeManager manager;

	NoticeManagerListener(NoticeManager manager) {
		this.manager = manager;
	}

	public void onDismiss() {
		manager.hideNotice2();
	}
}
