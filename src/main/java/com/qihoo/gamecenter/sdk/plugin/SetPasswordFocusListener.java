/*
 * On gaining focus, sets the activity window's soft-input mode to 4 and asks the input method
 * manager to show the keyboard for the dialog's password input. Losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

public final class SetPasswordFocusListener implements View.OnFocusChangeListener {
    final SetPasswordDialog dialog;
    final Context context;

    public SetPasswordFocusListener(SetPasswordDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SetPasswordDialog.getActivity(dialog).getWindow().setSoftInputMode(4);
            InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
            // A null manager from getSystemService skips the request instead of throwing.
            if (imm != null) {
                imm.showSoftInput(SetPasswordDialog.getPasswordInput(dialog), 1);
            }
        }
    }
}
