/*
 * Closes the account drop-down on every key event the view receives, then returns false so the key
 * still reaches the view's normal handling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class EnterKeyListener implements View.OnKeyListener {
    final LoginInputDialog dialog;

    public EnterKeyListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        LoginInputDialog.toggleDropDown(this.dialog, false);
        return false;
    }
}
