/*
 * A bind-phone page that asks for the password of the current phone number. start() refreshes the
 * title, user info and masked phone, shows the password box and next-step button, and wires that
 * button to a PasswordNextClickListener, which reads this page's view7 field. submit() does
 * nothing here.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class CurrentPasswordPage extends BindPhoneState {

    final BindPhoneView view7;

	private CurrentPasswordPage(BindPhoneView view) {
		super(view, (byte) 0);
		this.view7 = view;
	}

    @Override
	public void start() {
        SdkLog.debug("BindPhoneView", "UserInputPasswordOfCurrPhoneNum onStart");
        super.start();
        BindPhoneView.updateTitleOf(this.view7);
        BindPhoneView.updateUserInfoTextOf(this.view7);
        BindPhoneView.updateMaskedPhoneOf(this.view7);
        BindPhoneView.showPasswordBoxOf(this.view7);
        BindPhoneView.showNextStepButtonOf(this.view7);
        BindPhoneView.getNextStepButton(this.view7).setOnClickListener(new PasswordNextClickListener(this));
        BindPhoneView.layoutNextStep(this.view7);
        BindPhoneView.updateClearButton(BindPhoneView.getPasswordEdit(this.view7), BindPhoneView.getClearPasswordButton(this.view7));
    }

    @Override
	public void submit() {
    }

    @Override
	public void cancel() {
        super.cancel();
    }

	/**
	 * The byte argument is unused; this public constructor only delegates to the private one.
	 */
	public CurrentPasswordPage(BindPhoneView view, byte flag) {
		this(view);
	}
}
