/*
 * Checks password length like the name watcher but with message 101, and replaces the text with
 * whatever truncateAtNonAscii returns. The password clear button shows only while there is text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class PasswordTextWatcher2 implements TextWatcher {
    final RegisterName name;

    public PasswordTextWatcher2(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final void afterTextChanged(Editable edit) {
        // Empty text, or 6 through 19 characters, drops the queued check and clears the tip.
        if (TextUtils.isEmpty(edit) || (edit.length() < 20 && edit.length() >= 6)) {
            RegisterName.getHandler(name).removeMessages(101);
            RegisterName.dismissTip(name);
        }
        if (!TextUtils.isEmpty(edit)) {
            Editable truncated = SignatureEncoder.truncateAtNonAscii(edit);
            // A non-null result replaces the text and puts the cursor at its end; setText triggers
            // this watcher again with the new text.
            if (truncated != null) {
                RegisterName.getPwdInput(name).setText(truncated);
                RegisterName.getPwdInput(name).setSelection(truncated.length());
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int i, int i2, int i3) {
        // Keeps at most one pending message 101.
        RegisterName.getHandler(name).removeMessages(101);
        if (!TextUtils.isEmpty(text)) {
            Message message = RegisterName.getHandler(name).obtainMessage(101, text);
            RegisterName.getHandler(name).sendMessage(message);
            RegisterName.getClearPwdButton(name).setVisibility(0);
            return;
        }
        RegisterName.getClearPwdButton(name).setVisibility(8);
    }
}
