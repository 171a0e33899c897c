/*
 * Reacts to focus changes on the password field. Gaining focus while the account is empty shows
 * the empty-name-or-password error; otherwise the login parameters are reset. Every change sets
 * focus index 2 and updates the password focus styling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginInputDialog dialog;

    public PasswordFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (TextUtils.isEmpty(LoginInputDialog.getAccountEdit(this.dialog).getText())) {
                LoginInputDialog.callShowErrorKey(this.dialog, PluginString.pay_username_or_password_null);
            } else {
                LoginInputDialog.resetLoginParams(this.dialog);
            }
        }
        LoginInputDialog.setFocusIndex(this.dialog, 2);
        LoginInputDialog.updatePwdFocus(this.dialog, hasFocus);
    }
}
