/*
 * The first bind-phone page: start() only updates the title. submit() picks the next state. When
 * the bind info has both a show name and a current phone number, it switches to state 1; if either
 * is null, selectFlowStateOf chooses the state.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class UiInitPage extends BindPhoneState {

	final BindPhoneView view4;

	private UiInitPage(BindPhoneView view) {
		super(view, (byte) 0);
		this.view4 = view;
	}

	public UiInitPage(BindPhoneView view, byte flag) {
		this(view);
	}
    @Override
	public void start() {
        SdkLog.debug("BindPhoneView", "UiInit onStart");
        super.start();
        BindPhoneView.updateTitleOf(this.view4);
    }
    @Override
	public void submit() {
        if (BindPhoneView.getBindInfo(this.view4).getShowName() != null) {
            if (BindPhoneView.getBindInfo(this.view4).getCurrPhoneNum() != null) {
                BindPhoneView.switchStateOf(this.view4, 1);
            } else {
                BindPhoneView.selectFlowStateOf(this.view4);
            }
        } else {
            BindPhoneView.selectFlowStateOf(this.view4);
        }
    }
    @Override
	public void cancel() {
        super.cancel();
    }
}
