/*
 * Editor-action handler that confirms the phone number when the user presses Done or Enter on a
 * field that is not empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class PhoneInputSubmitListener implements TextView.OnEditorActionListener {
    final VerifyPhoneNumberDialog dialog;

    public PhoneInputSubmitListener(VerifyPhoneNumberDialog d) {
        dialog = d;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean eventConsumed = false;

        // IME_NULL covers the Enter key; any other action, such as Next, is ignored.
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_NULL) {
            return eventConsumed;
        }
        
        // This reads the live field text, so an empty field produces neither a confirm nor an
        // error.
        if (!TextUtils.isEmpty(VerifyPhoneNumberDialog.getPhoneInput(dialog).getText().toString())) {
            VerifyPhoneNumberDialog.onConfirm(dialog);
        }
        // Always false, even after confirming, so the framework still performs its default
        // handling for the action.
        return eventConsumed;
    }
}
