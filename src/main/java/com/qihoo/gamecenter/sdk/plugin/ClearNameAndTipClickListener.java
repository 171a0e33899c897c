/*
 * Clears the security-code field on click and asks the registration screen to request a new code.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class ClearNameAndTipClickListener implements View.OnClickListener {
    final RegisterName name;

    public ClearNameAndTipClickListener(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final void onClick(View v) {
        RegisterName.getSecurityCodeInput(name).setText("");
        RegisterName.triggerSecurityCodeRequest(name);
    }
}
