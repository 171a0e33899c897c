/*
 * Handles a click by submitting the bind-phone form through the view, with no tip hiding or
 * keyboard handling.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneSubmitClickListener implements View.OnClickListener {

	final BindPhoneContentView view;
	
	public BindPhoneSubmitClickListener(BindPhoneContentView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		BindPhoneContentView.submit(view);
	}
}
