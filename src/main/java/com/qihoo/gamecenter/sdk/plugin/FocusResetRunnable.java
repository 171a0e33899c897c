/*
 * Moves keyboard focus to the pay-add dialog's phone input by first clearing whichever view in its
 * activity holds focus.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class FocusResetRunnable implements Runnable {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public FocusResetRunnable(VerifyPhoneNumberDialogPayAdd d) {
        dialog = d;
    }

    public final void run() {
        View focused = dialog.activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, hence the check.
        if (focused != null)
            focused.clearFocus();
        dialog.phoneInput.requestFocus();
    }
}
