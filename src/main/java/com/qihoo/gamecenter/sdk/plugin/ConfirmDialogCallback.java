/*
 * Bridges the name-confirm dialog to PostTopicView. Confirming builds a NameSetManager from the
 * view's activity and intent, with a PostErrorCallback on the view as its listener, and asks it to
 * change the name.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bbs.view.PostTopicView;

/** Answer to "use this user name?": OK sets the name and then posts, cancel re-enables posting. */
public final class ConfirmDialogCallback {
    private final PostTopicView view;

    public ConfirmDialogCallback(PostTopicView view) {
        this.view = view;
    }

    public final void onConfirm(String userName) {
        NameSetManager manager = new NameSetManager(PostTopicView.getActivity(view), PostTopicView.getIntent(view));
        manager.listener = new PostErrorCallback(view);
        manager.changeUserName(userName);
    }

    public final void onCancel() {
        PostTopicView.resetPostButton(view);
    }
}
