/*
 * Handles a click by asking the bind-phone view to unbind the phone, with no other checks.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneUnbindClickListener implements View.OnClickListener {

	final BindPhoneContentView view;

	public BindPhoneUnbindClickListener(BindPhoneContentView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		BindPhoneContentView.unbind(view);
	}
}
