/*
 * When the SMS code field gains focus, this forces the keyboard state to visible and syncs the
 * field with the dialog's stored code. The cursor goes after the code, and the clear button shows
 * only when a code is stored. It then requests the keyboard.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class InputFocusListener
implements View.OnFocusChangeListener {
    final VerifySMSCodeDialog dialog;
    final Context context;

    public InputFocusListener(VerifySMSCodeDialog verifySMSCodeDialog, Context context) {
        this.dialog = verifySMSCodeDialog;
        this.context = context;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            VerifySMSCodeDialog.getActivity(this.dialog).getWindow().setSoftInputMode(4);
            InputMethodManager inputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
            // With no stored code the field's text is left alone; only the cursor moves to the
            // start.
            if (TextUtils.isEmpty(VerifySMSCodeDialog.getSmsCode(this.dialog))) {
                VerifySMSCodeDialog.getCodeInput(this.dialog).setSelection(0);
                VerifySMSCodeDialog.getClearButton(this.dialog).setVisibility(8);
            } else {
                // Rewriting the text makes the field match the stored code, for example one set by
                // a resend reply, and replaces anything typed differently.
                VerifySMSCodeDialog.getCodeInput(this.dialog).setText(VerifySMSCodeDialog.getSmsCode(this.dialog));
                VerifySMSCodeDialog.getCodeInput(this.dialog).setSelection(VerifySMSCodeDialog.getSmsCode(this.dialog).length());
                VerifySMSCodeDialog.getClearButton(this.dialog).setVisibility(0);
            }
            // Unlike FocusChangeListener, the keyboard is requested without any stored-text or
            // visibility check.
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(VerifySMSCodeDialog.getCodeInput(this.dialog), 1);
            }
        }
    }
}
