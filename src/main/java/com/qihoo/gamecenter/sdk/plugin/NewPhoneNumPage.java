/*
 * A bind-phone page for entering a new phone number. start() refreshes the title and user info,
 * shows the bind suggestion, phone box and SMS note, and sets the next-step text. It wires the
 * button to a NewPhoneNextClickListener, which reads this page's view5 field, and then syncs the
 * clear button with the phone field. submit() is empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class NewPhoneNumPage extends BindPhoneState {

	final BindPhoneView view5;

	private NewPhoneNumPage(BindPhoneView view) {
		super(view, (byte) 0);
		this.view5 = view;
	}

	public NewPhoneNumPage(BindPhoneView view, byte flag) {
		this(view);
	}

    @Override
	public void start() {
        SdkLog.debug("BindPhoneView", "UserInputNewPhoneNum onStart");
        super.start();
        BindPhoneView.updateTitleOf(this.view5);
        BindPhoneView.updateUserInfoTextOf(this.view5);
        BindPhoneView.showBindSuggestOf(this.view5);
        BindPhoneView.showPhoneBoxOf(this.view5);
        BindPhoneView.updateSmsNoteOf(this.view5);
        BindPhoneView.updateNextStepTextOf(this.view5);
        BindPhoneView.getNextStepButton(this.view5).setOnClickListener(new NewPhoneNextClickListener(this));
        BindPhoneView.layoutNextStep(this.view5);
        BindPhoneView.updateClearButton(BindPhoneView.getPhoneEdit(this.view5), BindPhoneView.getClearPhoneButton(this.view5));
    }

    @Override
	public void submit() {
    }

    @Override
	public void cancel() {
        super.cancel();
    }
}
