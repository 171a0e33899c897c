/*
 * Click handler that empties the SMS code edit field of the BindPhoneView it was built with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class PasswordInputClearListener implements View.OnClickListener {
	final BindPhoneView view;

	public PasswordInputClearListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		BindPhoneView.getSmsCodeEdit(this.view).setText("");
	}

}
