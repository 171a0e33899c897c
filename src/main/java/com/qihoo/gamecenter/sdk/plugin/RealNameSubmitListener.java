/*
 * Click listener that submits its RealNameRegisterView through the static submit method, whichever
 * view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.realname.RealNameRegisterView;

public final class RealNameSubmitListener implements View.OnClickListener {
	
	final RealNameRegisterView sms;

	public RealNameSubmitListener(RealNameRegisterView view) {
		this.sms = view;
	}

	@Override
	public final void onClick(View v) {
		RealNameRegisterView.submit(sms);
	}
}
