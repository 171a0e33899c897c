/*
 * Holds the state for showing a notice as a system-alert window over the given activity: the
 * window manager, layout params, notice view and polling handler. NoticeTermination adds the view
 * and starts the poll. hideNotice2, reached from the poll or from the dismiss listener, removes
 * the view and stops the poll.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import com.garvotor.outsdk.notice.view.NoticeView;

public final class NoticeManager {
	public Activity activity;
	NoticeView noticeView;
	Handler handler;
	WindowManager.LayoutParams layoutParams;
	WindowManager windowManager;

	public NoticeManager(Activity activity) {
		this.activity = activity;
        handler = new NoticeHandler(this);
		this.windowManager = (WindowManager) this.activity.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		this.layoutParams = new WindowManager.LayoutParams();
		// The system-alert window type lets the notice sit above other windows; it relies on the
		// overlay permission listed by the self check.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.format = PixelFormat.TRANSPARENT;
		noticeView = new NoticeView(this.activity);
		noticeView.setNoticeGravity(Gravity.LEFT | Gravity.TOP);
		noticeView.setNoticeListener(new NoticeManagerListener(this));
	}

    final void hideNotice2() {
        SdkLog.debug("NoticeManager", " --> hideNotice()");
        // A view with no parent is not attached, so removal is skipped; a second call therefore
        // does not try to remove the view again.
        if (noticeView == null || noticeView.getParent() == null) {
            ;
        } else {
            windowManager.removeView(noticeView);
        }
        // Clears the pending one-second check so polling stops after a hide.
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
        }
    }
}
