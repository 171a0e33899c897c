/*
 * Focus handler for the phone field: gaining focus shows the phone clear button only if the field
 * already holds text, and losing focus always hides it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class PhoneInputFocusListener implements View.OnFocusChangeListener {
	final BindPhoneView view;

	public PhoneInputFocusListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View view0, boolean hasFocus) {
		if (hasFocus) {
			String phoneText = BindPhoneView.getPhoneEdit(this.view).getText().toString();
			if (!TextUtils.isEmpty(phoneText)) {
				BindPhoneView.getClearPhoneButton(this.view).setVisibility(View.VISIBLE);
			}
		} else {
			BindPhoneView.getClearPhoneButton(this.view).setVisibility(View.GONE);
		}
	}

}
