/*
 * Click handler that empties the password field of the registration screen it was built with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class ClearPasswordClickListener implements View.OnClickListener {
    final RegisterName name;

    public ClearPasswordClickListener(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final void onClick(View v) {
        RegisterName.getPwdInput(name).setText("");
    }
}
