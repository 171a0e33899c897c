/*
 * Submits the PhoneRegistedDialog's password from the keyboard, calling triggerSubmit on an editor
 * action unless the password field is empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

public final class EditorActionListener4 implements TextView.OnEditorActionListener {
    final PhoneRegistedDialog dialog;

    public EditorActionListener4(PhoneRegistedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE; 0 is IME_NULL, also reported for the Enter key. Other
        // actions are ignored.
        if (actionId == 6 || actionId == 0) {
            Editable et = PhoneRegistedDialog.getPasswordInput(this.dialog).getText();
            if (!TextUtils.isEmpty(et.toString())) {
                PhoneRegistedDialog.triggerSubmit(this.dialog);
            }
        }
        // Returning false leaves the event unconsumed, so the TextView's default handling still
        // runs.
        return false;
    }
}
