/*
 * Focus listener that dismisses the registration screen's tip whenever its view gains focus;
 * losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class NameFocusGainListener implements View.OnFocusChangeListener {
    final RegisterName name;

    public NameFocusGainListener(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RegisterName.dismissTip(name);
        }
    }
}
