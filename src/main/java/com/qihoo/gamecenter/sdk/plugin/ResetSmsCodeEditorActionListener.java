/*
 * Submits the new password when the editor action id is 6 or 0 and the page's password input is
 * non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;

public final class ResetSmsCodeEditorActionListener implements TextView.OnEditorActionListener {
    final ResetPwdWithSmsCode page;

    public ResetSmsCodeEditorActionListener(ResetPwdWithSmsCode page) {
        this.page = page;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Read as: the action id is 6 or 0, and the input has text. Returning false leaves default
        // handling in place.
        if (!(actionId != 6 && actionId != 0) && !TextUtils.isEmpty(ResetPwdWithSmsCode.getPwdInput(page).getText().toString()))
            ResetPwdWithSmsCode.submitNewPassword(page);
        return false;
    }
}
