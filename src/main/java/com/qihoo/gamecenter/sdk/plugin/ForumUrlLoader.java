/*
 * Login callback that opens the BBSView's forum page once login finishes. A known page URL is
 * loaded directly with the shared cookies; otherwise FetchForumTask looks up the URL and
 * ForumQueryTermination loads it. Success and failure are ignored, and only the finish event acts.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.garvotor.outsdk.bbs.view.BBSView;

public final class ForumUrlLoader implements LoginCallback {
    final BBSView bbsView;

    public ForumUrlLoader(BBSView bbsView) {
        this.bbsView = bbsView;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onFinish() {
        if (BBSView.getWebViewer(this.bbsView) != null) {
            if (TextUtils.isEmpty(BBSView.getPageUrl(this.bbsView))) {
                FetchForumTask forumTask = new FetchForumTask(BBSView.getActivity(this.bbsView), BBSView.getIntent(this.bbsView));
                ForumQueryTermination termination = new ForumQueryTermination(this.bbsView);
                String[] params = new String[0];
                forumTask.execute(termination, params);
            } else {
                BBSView.loadPage(this.bbsView, BBSView.getPageUrl(this.bbsView), BBSHelper.cookies);
            }
        }
    }
}
