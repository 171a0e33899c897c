/*
 * Handles a click on the ConfirmDialog confirm button: it dismisses the dialog if it is still
 * showing, then runs the callback if it is not null, the same steps as the cancel handler.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

/**
 * 点击确认对话框
 *
 */
final class ConfirmClickListener2 implements View.OnClickListener {

    final ConfirmDialog dialog;
    final DialogCallback callback;

    ConfirmClickListener2(ConfirmDialog dialog, DialogCallback callback) {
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
