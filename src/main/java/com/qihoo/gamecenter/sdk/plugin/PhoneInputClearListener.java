/*
 * Click handler that empties the phone edit field of the BindPhoneView it was built with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class PhoneInputClearListener implements View.OnClickListener {
	final BindPhoneView view;

	public PhoneInputClearListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		BindPhoneView.getPhoneEdit(this.view).setText("");
	}

}
