/*
 * Base for the screens of the bind-phone flow, each driving one shared BindPhoneView. start resets
 * the view by hiding the sections, buttons and overlays listed here, so a subclass calls
 * super.start() before showing its own parts. cancel finishes the view as cancelled and then calls
 * reset.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public abstract class BindPhoneState {
	final BindPhoneView view;
	
	
	public void start() {
		BindPhoneView.hideUserInfoTextOf(this.view);
		BindPhoneView.hideBindSuggestOf(this.view);
		BindPhoneView.hideMaskedPhoneOf(this.view);
		BindPhoneView.hidePasswordBoxOf(this.view);
		BindPhoneView.hidePhoneBoxOf(this.view);
		BindPhoneView.hideSmsNoteOf(this.view);
		BindPhoneView.hideSmsBoxOf(this.view);
		BindPhoneView.hideUserNameNoteOf(this.view);
		BindPhoneView.hideUserNameBoxOf(this.view);
		BindPhoneView.hideNextStepButtonOf(this.view);
		BindPhoneView.hideCancelButtonOf(this.view);
		BindPhoneView.getSuccessLayout(this.view).setVisibility(View.GONE);
		BindPhoneView.getConfirmButton(this.view).setVisibility(View.GONE);
		BindPhoneView.getProgressView(this.view).hide();
		BindPhoneView.getProgressBarView(this.view).hide();
		BindPhoneView.getSuggestView(this.view).hide();
	}


	/**
	 * No-op hook that cancel runs after finishing; subclasses may override it.
	 */
	public void reset() {
		
	}


	public abstract void submit();


	public void cancel() {
		BindPhoneView.finishCancel(this.view);
		reset();
	}


	private BindPhoneState(BindPhoneView view) {
		this.view = view;
	}

	/**
	 * The byte argument is ignored; it only gives subclasses a non-private way to reach the
	 * private constructor.
	 */
	BindPhoneState(BindPhoneView view, byte paramByte) {
		this(view);
	}
}
