/*
 * Handles a click by hiding the bind-phone view's tip view and does nothing else.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneClearClickListener implements View.OnClickListener {

	final BindPhoneContentView view;
	
	public BindPhoneClearClickListener(BindPhoneContentView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		// The tip view can be null, so it is checked before it is hidden.
		if (BindPhoneContentView.getTipView(view) != null) {
			BindPhoneContentView.getTipView(view).hide();
		}
	}
}
