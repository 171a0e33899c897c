/*
 * Click listener that calls RegisterSMS.submitRegister on its screen, whichever view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsSubmitClickListener implements View.OnClickListener {
	
	final RegisterSMS sms;

	public SmsSubmitClickListener(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
	public final void onClick(View v) {
		RegisterSMS.submitRegister(sms);
	}
}
