/*
 * Clears the popup dialog's phone input on click and removes its tip, the same steps
 * ClearClickListener takes for the pay-add dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPopup;

public final class ClearInputListener
implements View.OnClickListener {
    final VerifyPhoneNumberDialogPopup popup;

    public ClearInputListener(VerifyPhoneNumberDialogPopup verifyPhoneNumberDialogPopup) {
        this.popup = verifyPhoneNumberDialogPopup;
    }

    public final void onClick(View view) {
        this.popup.removeTip();
        this.popup.phoneInput.setText("");
    }
}
