/*
 * Keeps the SMS code dialog's controls in step with the typed code. Any change that leaves text
 * hides the tip, and the clear button is visible exactly while the field is non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class InputTextWatcher2
implements TextWatcher {
    final VerifySMSCodeDialog dialog;

    public InputTextWatcher2(VerifySMSCodeDialog verifySMSCodeDialog) {
        this.dialog = verifySMSCodeDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Clearing the field leaves an existing tip in place; only non-empty text hides it.
        if (!TextUtils.isEmpty(editable)) {
            VerifySMSCodeDialog.hideTip(this.dialog);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility 0 shows the button and 8 removes it from layout. For example, deleting the
        // last digit makes the sequence empty and hides the button.
        if (!TextUtils.isEmpty(charSequence)) {
            VerifySMSCodeDialog.getClearButton(this.dialog).setVisibility(0);
            return;
        }
        VerifySMSCodeDialog.getClearButton(this.dialog).setVisibility(8);
    }
}
