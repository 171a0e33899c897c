/*
 * When the popup dialog's code field gains focus, it asks the activity window to show the keyboard
 * and writes any stored SMS code back with the cursor at the end. The clear button is shown or
 * hidden to match, and losing focus is ignored. The input method service comes from the dialog's
 * activity, not from a separately passed context.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPopup;

public final class PopupCodeFocusListener
		implements View.OnFocusChangeListener
{

    final VerifySMSCodeDialogPopup popupDialog;

    public PopupCodeFocusListener(VerifySMSCodeDialogPopup popupDialog) {
        this.popupDialog = popupDialog;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        if (focused) {
            Window localWindow = this.popupDialog.activity.getWindow();
            // 4 is SOFT_INPUT_STATE_VISIBLE.
            localWindow.setSoftInputMode(4);
            InputMethodManager localInputMethodManager = (InputMethodManager) this.popupDialog.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // For example, a stored code "1234" is written back and the cursor goes to index 4. An
            // empty code puts the cursor at 0 and hides the button.
            if (TextUtils.isEmpty(this.popupDialog.smsCode)) {
                this.popupDialog.codeEdit.setSelection(0);
                this.popupDialog.clearButton.setVisibility(View.GONE);
            } else {
                this.popupDialog.codeEdit.setText(this.popupDialog.smsCode);
                this.popupDialog.codeEdit.setSelection(this.popupDialog.smsCode.length());
                this.popupDialog.clearButton.setVisibility(View.VISIBLE);
            }

            // getSystemService can return null, in which case the keyboard request is skipped.
            if (localInputMethodManager != null) {
                localInputMethodManager.showSoftInput(this.popupDialog.codeEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
