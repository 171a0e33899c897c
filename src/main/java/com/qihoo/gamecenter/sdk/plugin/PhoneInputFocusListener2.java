/*
 * Focus handler for the phone input that acts only when the field gains focus. It forces the soft
 * keyboard visible and places the cursor at the start of an empty number or the end of an existing
 * one. It then shows or hides the clear button to match and asks the input method to show the
 * keyboard. Losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class PhoneInputFocusListener2 implements View.OnFocusChangeListener {
    final VerifyPhoneNumberDialog dialog;
    final Context context;

    public PhoneInputFocusListener2(VerifyPhoneNumberDialog d, Context c) {
        dialog = d;
        context = c;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Setting the window's soft-input state makes the keyboard come up with the window, in
            // addition to the explicit showSoftInput call below.
            VerifyPhoneNumberDialog.getActivity(dialog).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The choice rests on the dialog's stored phone number, not on the live text of the
            // field.
            if (TextUtils.isEmpty(VerifyPhoneNumberDialog.getPhoneNumber(dialog))) {
                VerifyPhoneNumberDialog.getPhoneInput(dialog).setSelection(0);
                VerifyPhoneNumberDialog.getClearButton(dialog).setVisibility(View.GONE);
            } else {
                // For an 11-digit stored number the cursor goes to offset 11, just after the last
                // digit.
                VerifyPhoneNumberDialog.getPhoneInput(dialog).setSelection(VerifyPhoneNumberDialog.getPhoneNumber(dialog).length());
                VerifyPhoneNumberDialog.getClearButton(dialog).setVisibility(View.VISIBLE);
            }

            // getSystemService can return null, in which case the keyboard request is skipped.
            if (imm != null) {
                // SHOW_IMPLICIT is a soft request that the input method may decline.
                imm.showSoftInput(VerifyPhoneNumberDialog.getPhoneInput(dialog), InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
