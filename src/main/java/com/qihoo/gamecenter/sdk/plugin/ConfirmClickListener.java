/*
 * Click handler that finishes the view as cancelled, the same call BindPhoneState.cancel makes
 * before its reset.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class ConfirmClickListener implements View.OnClickListener {
	final BindPhoneView view;
	
	public ConfirmClickListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		BindPhoneView.finishCancel(this.view);
	}

}
