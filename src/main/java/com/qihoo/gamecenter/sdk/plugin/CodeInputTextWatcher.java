/*
 * Text watcher that keeps the password clear button visible exactly while the watched text is
 * non-empty, and drops any password tip on each change.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class CodeInputTextWatcher implements TextWatcher {
	final BindPhoneView view;

	public CodeInputTextWatcher(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int i, int j,
			int k) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start,
			int before, int count) {
		if (!TextUtils.isEmpty(sequence)) {
			BindPhoneView.getClearPasswordButton(this.view).setVisibility(View.VISIBLE);
		} else {
			BindPhoneView.getClearPasswordButton(this.view).setVisibility(View.GONE);
		}
		// Clearing the stored tip and hiding the tip area on every edit removes a stale message as
		// soon as the user types.
		BindPhoneView.setPasswordTip(this.view, null);
		BindPhoneView.hidePasswordTipsOf(this.view);
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
