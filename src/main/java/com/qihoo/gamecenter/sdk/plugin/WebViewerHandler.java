/*
 * Runs the WebViewer's delayed work on its handler: message 0 calls trySyncedCookie and message 1
 * calls showTimeOutView; other codes are ignored.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.garvotor.outsdk.web.view.WebViewer;

import java.lang.ref.WeakReference;

/** Message 0 polls whether the cookies are synced before loading; message 1 is the load timeout. */
public final class WebViewerHandler extends Handler {
    /**
     * Weak, so delayed messages still queued do not keep a discarded viewer reachable.
     */
    private final WeakReference<WebViewer> viewerRef;

    public WebViewerHandler(WebViewer webViewer) {
        this.viewerRef = new WeakReference<WebViewer>(webViewer);
    }

    @Override
    public final void handleMessage(Message message) {
        WebViewer viewer = viewerRef.get();
        // The viewer has been collected, so the message is dropped.
        if (viewer == null) {
            return;
        }
        if (message.what == 0) {
            viewer.trySyncedCookie();
        } else if (message.what == 1) {
            viewer.showTimeOutView();
        }
    }
}
