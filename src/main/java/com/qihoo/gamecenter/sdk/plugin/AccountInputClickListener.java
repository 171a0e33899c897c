/*
 * Click handler that closes the suggestion popup of the given BindPhoneView. The null check lets
 * it run before a popup exists.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class AccountInputClickListener implements View.OnClickListener {
	final BindPhoneView view;

	public AccountInputClickListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (BindPhoneView.getSuggestView(this.view) != null) {
			BindPhoneView.getSuggestView(this.view).hide();
		}
	}

}
