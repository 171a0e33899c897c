/*
 * Text watcher that shows the phone clear button while the watched text is non-empty and hides it
 * when empty, then drops any phone tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class NameInputTextWatcher implements TextWatcher {
	final BindPhoneView view;

	public NameInputTextWatcher(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int i, int j,
			int k) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start,
			int before, int count) {
		if (TextUtils.isEmpty(sequence)) {
			BindPhoneView.getClearPhoneButton(this.view).setVisibility(View.GONE);
		} else {
			BindPhoneView.getClearPhoneButton(this.view).setVisibility(View.VISIBLE);
		}
		// Done on every change, so an earlier phone message disappears as soon as the text is
		// edited.
		BindPhoneView.setPhoneTip(this.view, null);
		BindPhoneView.hidePhoneTipsOf(this.view);
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
