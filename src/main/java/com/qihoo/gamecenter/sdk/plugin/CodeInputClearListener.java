/*
 * Click handler that empties the password edit field of the BindPhoneView it was built with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class CodeInputClearListener implements View.OnClickListener {
	final BindPhoneView view;

	public CodeInputClearListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		BindPhoneView.getPasswordEdit(this.view).setText("");
	}

}
