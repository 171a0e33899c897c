/*
 * Text watcher that shows the user-name clear button while the watched text is non-empty and hides
 * it otherwise. Each change also closes the suggestion popup and drops any user-name tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class PasswordInputTextWatcher implements TextWatcher {
	final BindPhoneView view;

	public PasswordInputTextWatcher(BindPhoneView view) {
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
			BindPhoneView.getClearUserNameButton(this.view).setVisibility(View.VISIBLE);
		} else {
			BindPhoneView.getClearUserNameButton(this.view).setVisibility(View.GONE);
		}
		// No null check here, unlike the click and touch handlers, so the suggestion view must
		// exist before the text changes.
		BindPhoneView.getSuggestView(this.view).hide();
		BindPhoneView.setUserNameTip(this.view, null);
		BindPhoneView.hideUserNameTipsOf(this.view);
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
