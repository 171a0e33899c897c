/*
 * Text watcher that dismisses the registration screen's tip after every edit of the field it
 * watches; the before and during callbacks do nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class SimpleTextWatcher2 implements TextWatcher {
    final RegisterName name;

    public SimpleTextWatcher2(RegisterName register2) {
        name = register2;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        RegisterName.dismissTip(name);
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int i, int i2, int i3) {
    }
}
