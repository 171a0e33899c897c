/*
 * Click handler that runs the dialog's confirm step, but only when the clicked view is the
 * dialog's action button.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class ClearButtonClickListener implements View.OnClickListener {
    final VerifyPhoneNumberDialog dialog;

    public ClearButtonClickListener(VerifyPhoneNumberDialog d) {
        dialog = d;
    }

    public final void onClick(View v) {
        // This is an identity comparison, so the same listener attached to any other view does
        // nothing.
        if (VerifyPhoneNumberDialog.getActionButton(dialog) == v) {
            VerifyPhoneNumberDialog.onConfirm(dialog);
        }
    }
}
