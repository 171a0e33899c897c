/*
 * Empties the SMS code dialog's input field on click and hides its tip first, reaching both
 * through VerifySMSCodeDialog's static accessors.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class ClearClickListener2
implements View.OnClickListener {
    final VerifySMSCodeDialog dialog;

    public ClearClickListener2(VerifySMSCodeDialog verifySMSCodeDialog) {
        this.dialog = verifySMSCodeDialog;
    }

    public final void onClick(View view) {
        VerifySMSCodeDialog.hideTip(this.dialog);
        VerifySMSCodeDialog.getCodeInput(this.dialog).setText("");
    }
}
