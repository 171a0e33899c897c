/*
 * Second half of a successful bind, posted by BindResultCallback with a one-second delay. It
 * dismisses the progress indicator and then passes the original result map to the dialog's
 * listeners.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

import java.util.Map;

final class VerifyPhoneNumberRetryTask
implements Runnable {
    final BindResultCallback outer;
    final Map result;

    VerifyPhoneNumberRetryTask(BindResultCallback callback, Map map) {
        this.outer = callback;
        this.result = map;
    }

    @Override
    public final void run() {
        VerifyPhoneNumberDialogPayAdd.getProgress(this.outer.dialog).dismiss();
        this.outer.dialog.notifyListeners(this.result);
    }
}
