/*
 * When the popup's phone input gains focus, this puts the cursor after the stored number and shows
 * the clear icon only if a number exists. It then asks for the soft keyboard, but only when
 * ViewUtils reports no stored text for the activity and the input is visible. Losing focus does
 * nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPopup;

public final class FocusChangeListener
implements View.OnFocusChangeListener {
    final VerifyPhoneNumberDialogPopup popup;
    final Context context;

    public FocusChangeListener(VerifyPhoneNumberDialogPopup verifyPhoneNumberDialogPopup, Context context) {
        this.popup = verifyPhoneNumberDialogPopup;
        this.context = context;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // The cursor position comes from the popup's phoneNumber field, not the live text, so
            // setSelection needs the input to hold at least that many characters.
            if (TextUtils.isEmpty(this.popup.phoneNumber)) {
                this.popup.phoneInput.setSelection(0);
                this.popup.clearIcon.setVisibility(8);
            } else {
                this.popup.phoneInput.setSelection(this.popup.phoneNumber.length());
                this.popup.clearIcon.setVisibility(0);
            }
            if (TextUtils.isEmpty(ViewUtils.getStoredText(this.popup.activity)) && this.popup.phoneInput.getVisibility() == 0) {
                // Mode 4 asks for the window's keyboard to be shown. showSoftInput with flag 1 is
                // an implicit request that the system may ignore.
                this.popup.activity.getWindow().setSoftInputMode(4);
                InputMethodManager inputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(this.popup.phoneInput, 1);
                }
            }
        }
    }
}
