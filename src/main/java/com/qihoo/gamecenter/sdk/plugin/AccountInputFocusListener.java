/*
 * Focus handler for the user-name field. Gaining focus shows the clear button only if the field
 * already holds text, and closes any suggestion popup. Losing focus always hides the clear button.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class AccountInputFocusListener implements View.OnFocusChangeListener {

	final BindPhoneView view;

	public AccountInputFocusListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(View view0, boolean hasFocus) {
		if (hasFocus) {
			String userNameText = BindPhoneView.getUserNameEdit(this.view).getText()
					.toString();
			// An empty field leaves the button as it was rather than hiding it.
			if (!TextUtils.isEmpty(userNameText)) {
				BindPhoneView.getClearUserNameButton(this.view).setVisibility(View.VISIBLE);
			}

			if (BindPhoneView.getSuggestView(this.view) != null) {
				BindPhoneView.getSuggestView(this.view).hide();
			}
		} else {
			BindPhoneView.getClearUserNameButton(this.view).setVisibility(View.GONE);
		}
	}

}
