/*
 * Focus handling for the pay-add phone dialog. On gaining focus it puts the cursor after the
 * stored phone number and shows the clear icon only if a number exists. It opens the keyboard
 * through ViewUtils.showSoftInput when no stored text exists for the activity and the input is
 * visible.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class PhoneFocusChangeListener
implements View.OnFocusChangeListener {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public PhoneFocusChangeListener(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Every focus change is logged, including losses, which otherwise do nothing.
        Logger.debug("VerifyPhoneNumberDialog", "onFocusChange, hasFocus = " + hasFocus);
        if (hasFocus) {
            if (TextUtils.isEmpty(this.dialog.phoneNumber)) {
                this.dialog.phoneInput.setSelection(0);
                this.dialog.clearIcon.setVisibility(8);
            } else {
                this.dialog.phoneInput.setSelection(this.dialog.phoneNumber.length());
                this.dialog.clearIcon.setVisibility(0);
            }
            if (TextUtils.isEmpty(ViewUtils.getStoredText(this.dialog.activity)) && this.dialog.phoneInput.getVisibility() == 0) {
                ViewUtils.showSoftInput(this.dialog.activity, this.dialog.phoneInput);
            }
        }
    }
}
