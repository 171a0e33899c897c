/*
 * Click handler that submits the registration of the screen it holds without checking any field
 * first.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class SubmitClickListener2 implements View.OnClickListener {
    final RegisterName name;

    public SubmitClickListener2(RegisterName register2) {
        this.name = register2;
    }

    @Override
    public final void onClick(View v) {
        RegisterName.submitRegister(name);
    }
}
