/*
 * Listens for focus changes and hides the bind-phone tip view when the watched field gains focus.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneFocusListener implements View.OnFocusChangeListener {

	final BindPhoneContentView view;
	
	public BindPhoneFocusListener(BindPhoneContentView view) {
		this.view = view;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing; the tip is cleared only when focus is gained, and only if a
		// tip view exists.
		if (hasFocus) {
			if (BindPhoneContentView.getTipView(view) != null) {
				BindPhoneContentView.getTipView(view).hide();
			}
		}
	}
}
