/*
 * Dialog action that closes the account through SdkSession, using the context of the registration
 * screen it holds.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

public final class CloseAccountCallback implements DialogCallback {
    final RegisterName name;

    public CloseAccountCallback(RegisterName register) {
        this.name = register;
    }

    @Override
    public final void onAction() {
        SdkSession.closeAccount(RegisterName.getContextOf(name));
    }
}
