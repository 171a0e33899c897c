/*
 * Handles a click by hiding any shown tip and then reloading the bind-phone view's unbind screen.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.accountsetting.view.BindPhoneContentView;

public final class BindPhoneVerifyClickListener implements View.OnClickListener {

	final BindPhoneContentView view;
	
	public BindPhoneVerifyClickListener(BindPhoneContentView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (BindPhoneContentView.getTipView(view) != null) {
			BindPhoneContentView.getTipView(view).hide();
		}
		// The reload runs even when no tip view exists.
		BindPhoneContentView.reloadUnbindView(view);
	}
}
