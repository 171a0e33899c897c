/*
 * Click handler that empties the name field of the registration screen it was built with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class ClearNameClickListener implements View.OnClickListener {
    final RegisterName name;

    public ClearNameClickListener(RegisterName register2) {
        name = register2;
    }

    @Override
    public final void onClick(View v) {
        RegisterName.getNameInput(name).setText("");
    }
}
