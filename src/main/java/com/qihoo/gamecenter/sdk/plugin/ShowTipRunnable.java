/*
 * Makes a tip TextView visible when run. Posting it defers the change until the runnable is
 * processed instead of applying it immediately.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class ShowTipRunnable
implements Runnable {
    final VerifyPhoneNumberDialogPayAdd dialog;
    final TextView view;

    public ShowTipRunnable(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd, TextView textView) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
        this.view = textView;
    }

    public final void run() {
        this.view.setVisibility(0);
    }
}
