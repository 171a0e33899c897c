/*
 * Click handler for the success screen's confirm button, finishing the view as successful through
 * the owning state's view.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

final class BindSuccessClickListener implements View.OnClickListener {
	final BindSuccessState owner;

	BindSuccessClickListener(BindSuccessState owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		BindPhoneView.finishSuccess(this.owner.view2);
	}

}
