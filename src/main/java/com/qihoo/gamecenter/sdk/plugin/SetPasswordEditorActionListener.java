/*
 * Submits the password dialog when the editor action id is 6 or 0 and the password input is
 * non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

public final class SetPasswordEditorActionListener implements TextView.OnEditorActionListener {
    final SetPasswordDialog dialog;

    public SetPasswordEditorActionListener(SetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Read as: the action id is 6 or 0, and the input has text. Returning false leaves default
        // handling in place.
        if (!(actionId != 6 && actionId != 0) && !TextUtils.isEmpty(SetPasswordDialog.getPasswordInput(dialog).getText().toString()))
            SetPasswordDialog.submitPassword(dialog);
        return false;
    }
}
