/*
 * Final success screen of the flow. start clears the view through the base class, updates the
 * title, and shows the success text built from the new phone number. It also shows a confirm
 * button that finishes with success. cancel likewise finishes with success rather than as
 * cancelled, and submit does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class BindSuccessState extends BindPhoneState {
	final BindPhoneView view2;

	private BindSuccessState(BindPhoneView view) {
		super(view, (byte) 0);
		this.view2 = view;
	}

	@Override
	public final void start() {
		SdkLog.debug("BindPhoneView", "BindSuccess onStart");
		super.start();
		BindPhoneView.updateTitleOf(this.view2);
		BindPhoneView.getSuccessText(this.view2).setText(
				BindPhoneView.formatBindSuccess(BindPhoneView.getBindInfo(this.view2).getNewPhoneNum()));
		BindPhoneView.getSuccessLayout(this.view2).setVisibility(View.VISIBLE);
		BindPhoneView.getConfirmButton(this.view2).setVisibility(View.VISIBLE);
		BindPhoneView.getConfirmButton(this.view2).setOnClickListener(
				new BindSuccessClickListener(this));
	}

	@Override
	public final void submit() {
	}

	@Override
	public final void cancel() {
		BindPhoneView.finishSuccess(this.view2);
	}

	public BindSuccessState(BindPhoneView view, byte paramByte) {
		this(view);
	}
}
