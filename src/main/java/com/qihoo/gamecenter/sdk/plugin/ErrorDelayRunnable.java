/*
 * Deferred step that applies the dialog's pending account when one is set. A null or empty pending
 * account leaves the dialog unchanged, since TextUtils.isEmpty treats both the same.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class ErrorDelayRunnable implements Runnable {
    final LoginInputDialog dialog;

    public ErrorDelayRunnable(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(LoginInputDialog.getPendingAccount(this.dialog))) {
            LoginInputDialog.applyPendingAccount(this.dialog, LoginInputDialog.getPendingAccount(this.dialog));
        }
    }
}
