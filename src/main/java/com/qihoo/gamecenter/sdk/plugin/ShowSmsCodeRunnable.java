/*
 * Runnable that dismisses the dialog's progress indicator and then asks its state controller to
 * switch to state 6, view 1, with no parameters.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class ShowSmsCodeRunnable implements Runnable {
    final VerifyPhoneNumberDialog dialog;

    public ShowSmsCodeRunnable(VerifyPhoneNumberDialog d) {
        dialog = d;
    }

    public final void run() {
        // The progress indicator is dismissed before the state change, so it is gone by the time
        // the next view is shown.
        VerifyPhoneNumberDialog.getProgress(dialog).dismiss();
        VerifyPhoneNumberDialog.getStateController(dialog).changeTo(6, 1, null);
    }
}
