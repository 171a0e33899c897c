/*
 * Submits the popup's phone number on the keyboard's Done action (6) or an unspecified action (0),
 * but only while the input holds text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPopup;

public final class EditorActionListener2
implements TextView.OnEditorActionListener {
    final VerifyPhoneNumberDialogPopup popup;

    public EditorActionListener2(VerifyPhoneNumberDialogPopup verifyPhoneNumberDialogPopup) {
        this.popup = verifyPhoneNumberDialogPopup;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if ((actionId == 6 || actionId == 0) && !TextUtils.isEmpty(this.popup.phoneInput.getText().toString())) {
            this.popup.submitPhoneNumber();
        }
        // Returning false leaves the action unconsumed, so default handling still runs.
        return false;
    }
}
