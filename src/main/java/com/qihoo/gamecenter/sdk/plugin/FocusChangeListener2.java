/*
 * Shows the soft keyboard for the PhoneRegistedDialog's password field when the watched view gains
 * focus; losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

public final class FocusChangeListener2 implements View.OnFocusChangeListener {
    final Context context;
    final PhoneRegistedDialog dialog;

    public FocusChangeListener2(PhoneRegistedDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 4 is SOFT_INPUT_STATE_VISIBLE, so the window asks for the keyboard when it takes
            // focus.
            PhoneRegistedDialog.getActivity(this.dialog).getWindow().setSoftInputMode(4);
            // "input_method" is Context.INPUT_METHOD_SERVICE; the null check skips the request
            // when no manager is returned.
            InputMethodManager imManager = (InputMethodManager) this.context.getSystemService("input_method");
            if (imManager != null) {
                // Flag 1 is SHOW_IMPLICIT, marking the request as not explicitly made by the user.
                imManager.showSoftInput(PhoneRegistedDialog.getPasswordInput(this.dialog), 1);
            }
        }
    }
}
