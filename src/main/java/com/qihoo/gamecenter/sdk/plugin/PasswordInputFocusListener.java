/*
 * Focus handler for the SMS code field: gaining focus shows the SMS clear button only if the field
 * already holds text, and losing focus always hides it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class PasswordInputFocusListener implements View.OnFocusChangeListener {
	final BindPhoneView view;

	public PasswordInputFocusListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View view0, boolean hasFocus) {
		if (hasFocus) {
			String smsCodeText = BindPhoneView.getSmsCodeEdit(this.view).getText().toString();
			if (!TextUtils.isEmpty(smsCodeText)) {
				BindPhoneView.getClearSmsButton(this.view).setVisibility(View.VISIBLE);
			}
		} else {
			BindPhoneView.getClearSmsButton(this.view).setVisibility(View.GONE);
		}
	}

}
