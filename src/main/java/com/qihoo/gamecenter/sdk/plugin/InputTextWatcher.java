/*
 * Watches the phone input. Any non-empty text hides the dialog's tip, and the clear button shows
 * exactly while the field holds text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

public final class InputTextWatcher implements TextWatcher {
    final VerifyPhoneNumberDialog dialog;

    public InputTextWatcher(VerifyPhoneNumberDialog d) {
        dialog = d;
    }

    public final void afterTextChanged(Editable s) {
    	// TextUtils.isEmpty treats null and zero length alike, so clearing the field leaves the
    	// tip as it is.
    	if (!TextUtils.isEmpty(s)) {
    		VerifyPhoneNumberDialog.hideTip(dialog);
    	}
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	// GONE is used rather than INVISIBLE, so the hidden button takes no layout space. Typing
    	// the first character shows it, and deleting the last one hides it.
    	if (!TextUtils.isEmpty(s)) {
    		VerifyPhoneNumberDialog.getClearButton(dialog).setVisibility(View.VISIBLE);
        } else {
        	VerifyPhoneNumberDialog.getClearButton(dialog).setVisibility(View.GONE);
        }
    }
}
