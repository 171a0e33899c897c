/*
 * Watches a text field and hides the bind-phone tip view on every text change, so the tip goes
 * away as soon as the user edits.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextWatcher;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneTextWatcher implements TextWatcher {

	final BindPhoneContentView view;
	
	public BindPhoneTextWatcher(BindPhoneContentView view) {
		this.view = view;
	}

	/**
	 * Only onTextChanged acts; the before and after hooks are left empty.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		if (BindPhoneContentView.getTipView(view) != null) {
			BindPhoneContentView.getTipView(view).hide();
		}
	}
}
