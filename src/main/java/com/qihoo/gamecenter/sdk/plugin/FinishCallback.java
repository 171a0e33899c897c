/*
 * Dialog action that finishes the activity behind the registration screen it holds.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class FinishCallback implements DialogCallback {
    final RegisterName name;

    public FinishCallback(RegisterName register) {
        this.name = register;
    }

    @Override
    public final void onAction() {
        RegisterName.getActivity(name).finish();
    }
}
