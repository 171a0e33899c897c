/*
 * Keeps a shown notice only while the app is running: message 100 checks again every second and
 * hides the notice once the app stops.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.lang.ref.WeakReference;

final class NoticeHandler extends Handler {
    /**
     * A weak reference means a pending delayed message does not keep the manager and its activity
     * alive; once the reference is cleared, the message does nothing.
     */
    private WeakReference<NoticeManager> managerRef;

    public NoticeHandler(NoticeManager manager) {
        managerRef = new WeakReference<NoticeManager>(manager);
    }

    public void handleMessage(Message msg) {
        NoticeManager manager = managerRef.get();
        if (manager != null) {
        	switch (msg.what) {
			case 100:
				if(Utils.isAppRunning(manager.activity)) {
					// Posts itself again, forming a one-second polling loop that lasts until
					// hideNotice2 removes pending 100 messages.
					manager.handler.sendEmptyMessageDelayed(100, 1000L);
				} else {
					manager.hideNotice2();
				}
	
			default:
				break;
			}

        }
    }

}
