/*
 * Click handler that empties the user-name edit field of the BindPhoneView it was built with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class AccountInputClearListener implements View.OnClickListener {
	final BindPhoneView view;

	public AccountInputClearListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		BindPhoneView.getUserNameEdit(this.view).setText("");
	}

}
