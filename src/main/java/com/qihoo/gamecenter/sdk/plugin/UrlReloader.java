/*
 * Holds one WebViewer and reloads its requested URL when finished.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.web.view.WebViewer;

/** Refresh on the failed page of a WebViewer: loads the requested URL again. */
public final class UrlReloader implements OnFinishCallback {
    private final WebViewer viewer;

    public UrlReloader(WebViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onFinish() {
        // mReqUrl is read when onFinish runs, so whatever URL was requested last is reloaded.
        viewer.loadUrl(viewer.mReqUrl);
    }
}
