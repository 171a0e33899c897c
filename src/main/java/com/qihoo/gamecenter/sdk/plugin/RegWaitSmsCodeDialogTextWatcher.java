/*
 * Removes the RegWaitSmsCodeDialog's tip as soon as the code input holds any text. Only
 * afterTextChanged acts, and clearing the field leaves the tip as it is.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;

public final class RegWaitSmsCodeDialogTextWatcher implements TextWatcher {
    final RegWaitSmsCodeDialog dialog;

    public RegWaitSmsCodeDialogTextWatcher(RegWaitSmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            RegWaitSmsCodeDialog.removeTipOf(this.dialog);
        }
    }
}
