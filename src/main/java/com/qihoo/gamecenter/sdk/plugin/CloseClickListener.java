/*
 * Click handler for the close control that routes the click to the view's own back handling
 * through handleBack.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.garvotor.outsdk.bindphone.view.BindPhoneView;

public final class CloseClickListener implements View.OnClickListener {
	final BindPhoneView view;

	public CloseClickListener(BindPhoneView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		this.view.handleBack();
	}

}
