/*
 * Clears the PhoneRegistedDialog's password field and hides its tip on any click; it does not
 * check which view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

public final class DeleteClickListener implements View.OnClickListener {
    final PhoneRegistedDialog dialog;

    public DeleteClickListener(PhoneRegistedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        PhoneRegistedDialog.getPasswordInput(this.dialog).setText("");
        PhoneRegistedDialog.hideTipOf(this.dialog);
    }
}
