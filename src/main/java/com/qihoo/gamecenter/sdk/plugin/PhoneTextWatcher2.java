/*
 * Same behaviour as PhoneTextWatcher, applied to the popup dialog. Non-empty text after an edit
 * removes the tip, and the clear icon follows whether the input has text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPopup;

public final class PhoneTextWatcher2
implements TextWatcher {
    final VerifyPhoneNumberDialogPopup popup;

    public PhoneTextWatcher2(VerifyPhoneNumberDialogPopup verifyPhoneNumberDialogPopup) {
        this.popup = verifyPhoneNumberDialogPopup;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // An empty field leaves the current tip showing.
        if (!TextUtils.isEmpty(editable)) {
            this.popup.removeTip();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility 0 is visible and 8 is gone.
        if (!TextUtils.isEmpty(charSequence)) {
            this.popup.clearIcon.setVisibility(0);
            return;
        }
        this.popup.clearIcon.setVisibility(8);
    }
}
