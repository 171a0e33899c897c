/*
 * Text watcher that shows the SMS clear button while the watched text is non-empty, hides it when
 * empty, and drops any SMS tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class PhoneInputTextWatcher implements TextWatcher {
	final BindPhoneView view;

	public PhoneInputTextWatcher(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int i, int j,
			int k) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		if (!TextUtils.isEmpty(sequence)) {
			BindPhoneView.getClearSmsButton(this.view).setVisibility(View.VISIBLE);
		} else {
			BindPhoneView.getClearSmsButton(this.view).setVisibility(View.GONE);
		}
		// Done on every edit, so an SMS message shown earlier disappears once the user types.
		BindPhoneView.setSmsTip(this.view, null);
		BindPhoneView.hideSmsTipsOf(this.view);
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
