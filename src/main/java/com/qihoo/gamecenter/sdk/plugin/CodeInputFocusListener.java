/*
 * Focus handler for the password field: gaining focus shows the password clear button only when
 * the field already holds text, and losing focus always hides it. Empty text leaves the button
 * unchanged on gaining focus.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class CodeInputFocusListener implements View.OnFocusChangeListener {
	final BindPhoneView view;

	public CodeInputFocusListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View view0, boolean hasFocus) {
		if (hasFocus) {
			String passwordText = BindPhoneView.getPasswordEdit(this.view).getText()
					.toString();
			if (!TextUtils.isEmpty(passwordText)) {
				BindPhoneView.getClearPasswordButton(this.view).setVisibility(View.VISIBLE);
			}
		} else {
			BindPhoneView.getClearPasswordButton(this.view).setVisibility(View.GONE);
		}
	}

}
