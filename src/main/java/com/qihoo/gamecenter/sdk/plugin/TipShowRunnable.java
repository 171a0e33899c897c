/*
 * Makes the popup dialog's tip TextView visible when run, so a posted instance shows the tip when
 * the runnable is processed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPopup;

public final class TipShowRunnable
implements Runnable {
    final VerifyPhoneNumberDialogPopup popup;
    final TextView view;

    public TipShowRunnable(VerifyPhoneNumberDialogPopup verifyPhoneNumberDialogPopup, TextView textView) {
        this.popup = verifyPhoneNumberDialogPopup;
        this.view = textView;
    }

    public final void run() {
        this.view.setVisibility(0);
    }
}
