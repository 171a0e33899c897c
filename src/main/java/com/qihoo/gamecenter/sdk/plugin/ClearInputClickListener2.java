/*
 * Click handler that hides the dialog's tip and then empties the phone input field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class ClearInputClickListener2 implements View.OnClickListener {
    final VerifyPhoneNumberDialog dialog;

    public ClearInputClickListener2(VerifyPhoneNumberDialog d) {
        dialog = d;
    }

    public final void onClick(View v) {
        VerifyPhoneNumberDialog.hideTip(dialog);
        VerifyPhoneNumberDialog.getPhoneInput(dialog).setText("");
    }
}
