/*
 * Connects the registration screen's lifecycle to a RegisterLauncher. Creation builds the UI and
 * then starts connecting to the account service. Back presses reach the base control only when
 * closeWebPage returns false, and destruction unbinds the service.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.ActivityControlInterface;

final class RegisterActivityControl extends BaseActivityControl {

    final RegisterLauncher registerActivity;

    public RegisterActivityControl(RegisterLauncher registerActivity, ActivityControlInterface aci) {
        super(aci);
        this.registerActivity = registerActivity;
    }

    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        super.onCreateControl(savedInstanceState);
        this.registerActivity.initUI();
        // Comes after initUI because RegisterServiceConnection uses mRegisterMainLayout once the
        // service connects.
        this.registerActivity.tryToConnectAccountService();
    }

    @Override
    public final void onBackPressedControl() {
        // The main layout consumes the back press itself when it can step back.
        if (!this.registerActivity.mRegisterMainLayout.closeWebPage()) {
            super.onBackPressedControl();
        }
    }

    @Override
    public final void onPauseControl() {
        super.onPauseControl();
    }

    @Override
    public final void onDestroyControl() {
        super.onDestroyControl();
        // Releases the account service connection started at creation, after the base teardown.
        this.registerActivity.doUnBind();
    }
}
