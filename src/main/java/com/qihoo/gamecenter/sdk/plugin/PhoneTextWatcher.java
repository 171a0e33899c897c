/*
 * Ties the pay-add dialog's tip and clear icon to the phone input. Text left after an edit removes
 * the tip, and the clear icon is visible exactly while the input is non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class PhoneTextWatcher
implements TextWatcher {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public PhoneTextWatcher(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Emptying the field keeps any current tip; only non-empty text removes it.
        if (!TextUtils.isEmpty(editable)) {
            this.dialog.removeTip();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility 0 shows the icon and 8 hides it without reserving space.
        if (!TextUtils.isEmpty(charSequence)) {
            this.dialog.clearIcon.setVisibility(0);
            return;
        }
        this.dialog.clearIcon.setVisibility(8);
    }
}
