/*
 * Submits the phone number when the keyboard sends Done (6) or an unspecified action such as Enter
 * (0) while the input is non-empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

public final class EditorActionListener
implements TextView.OnEditorActionListener {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public EditorActionListener(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if ((actionId == 6 || actionId == 0) && !TextUtils.isEmpty(this.dialog.phoneInput.getText().toString())) {
            this.dialog.submitPhoneNumber();
        }
        // Returning false lets the system still apply its default handling of the action.
        return false;
    }
}
