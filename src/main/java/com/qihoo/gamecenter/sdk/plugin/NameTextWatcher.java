/*
 * Checks the name length through the screen's handler. Each change cancels pending message 100
 * and, for non-empty text, queues a new one that RegisterNameHandler turns into a too-long or
 * too-short tip. The name clear button shows only while there is text.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class NameTextWatcher implements TextWatcher {
    final RegisterName name;

    public NameTextWatcher(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final void afterTextChanged(Editable edit) {
        // Empty text, or 2 to 100 characters, drops the queued check and clears the tip; a
        // 1-character name keeps its message, so the too-short tip still shows.
        if (TextUtils.isEmpty(edit) || (edit.length() <= 100 && edit.length() >= 2)) {
            RegisterName.getHandler(name).removeMessages(100);
            RegisterName.dismissTip(name);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int i, int i2, int i3) {
        // Removing first keeps at most one pending message 100, holding the latest text.
        RegisterName.getHandler(name).removeMessages(100);
        if (!TextUtils.isEmpty(text)) {
            Message message = RegisterName.getHandler(name).obtainMessage(100, text);
            RegisterName.getHandler(name).sendMessage(message);
            RegisterName.getClearNameButton(name).setVisibility(0);
            return;
        }
        RegisterName.getClearNameButton(name).setVisibility(8);
    }
}
