/*
 * On a click, fetches the failed-page view's refresh listener; with none set the click does
 * nothing, otherwise the view is hidden before the refresh runs.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.web.view.NotOpenView;

/** Refresh button of the failed page: hides the page and runs the refresh set by its WebViewer. */
public final class NotOpenClickListener implements View.OnClickListener {
    private final NotOpenView view;

    /**
     * The byte argument is ignored.
     */
    public NotOpenClickListener(NotOpenView view, byte unused) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        OnFinishCallback listener = NotOpenView.getRefreshListener(view);
        if (listener != null) {
            view.setVisibility(View.GONE);
            listener.onFinish();
        }
    }
}
