/*
 * Reacts to focus changes on the account field. Gaining focus closes the drop-down and resets the
 * login parameters. Every change, gained or lost, sets the focus index to 1 before the account
 * focus styling is updated.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginInputDialog dialog;

    public AccountFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            LoginInputDialog.toggleDropDown(this.dialog, false);
            LoginInputDialog.resetLoginParams(this.dialog);
        }
        LoginInputDialog.setFocusIndex(this.dialog, 1);
        LoginInputDialog.updateAccountFocus(this.dialog, hasFocus);
    }
}
