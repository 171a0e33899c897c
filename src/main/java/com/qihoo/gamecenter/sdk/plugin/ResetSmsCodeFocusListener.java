/*
 * On gaining focus, sets the activity window's soft-input mode to 4 and asks the input method
 * manager to show the keyboard for the page's password input, whichever view gained focus.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;

public final class ResetSmsCodeFocusListener implements View.OnFocusChangeListener {
    final ResetPwdWithSmsCode page;
    final Context context;

    public ResetSmsCodeFocusListener(ResetPwdWithSmsCode page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ResetPwdWithSmsCode.getActivity(page).getWindow().setSoftInputMode(4);
            InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
            // getSystemService may return null, and the keyboard request is then skipped.
            if (imm != null) {
                imm.showSoftInput(ResetPwdWithSmsCode.getPwdInput(page), 1);
            }
        }
    }
}
