/*
 * Clears the phone-number dialog's input when its clear control is tapped, removing any shown tip
 * first so the emptied field carries no stale message.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class ClearClickListener
implements View.OnClickListener {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public ClearClickListener(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
    }

    public final void onClick(View view) {
        this.dialog.removeTip();
        this.dialog.phoneInput.setText("");
    }
}
