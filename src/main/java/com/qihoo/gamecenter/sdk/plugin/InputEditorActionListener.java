/*
 * Verifies the typed SMS code when the keyboard sends Done (6) or an unspecified action (0), as
 * long as the code field is not empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class InputEditorActionListener
implements TextView.OnEditorActionListener {
    final VerifySMSCodeDialog dialog;

    public InputEditorActionListener(VerifySMSCodeDialog verifySMSCodeDialog) {
        this.dialog = verifySMSCodeDialog;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if ((actionId == 6 || actionId == 0) && !TextUtils.isEmpty(VerifySMSCodeDialog.getCodeInput(this.dialog).getText().toString())) {
            VerifySMSCodeDialog.verifySmsCode(this.dialog);
        }
        // False is returned even after verifying, so the event is never marked as consumed.
        return false;
    }
}
