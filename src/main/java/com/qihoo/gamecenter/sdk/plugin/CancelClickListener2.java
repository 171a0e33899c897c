/*
 * Handles a click on the ConfirmDialog cancel button: it dismisses the dialog only if it is still
 * showing, then runs the callback if one was given.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

/**
 * 点击取消对话框
 *
 */
final class CancelClickListener2 implements View.OnClickListener {

    final ConfirmDialog dialog;
    final DialogCallback callback;

    CancelClickListener2(ConfirmDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onAction();
        }
    }
}
