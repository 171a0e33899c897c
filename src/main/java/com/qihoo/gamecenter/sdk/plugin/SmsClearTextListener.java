/*
 * Click listener that empties the RegisterSMS password input through its static accessor,
 * whichever view was clicked.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsClearTextListener implements View.OnClickListener {
	
	final RegisterSMS sms;

	public SmsClearTextListener(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
	public final void onClick(View v) {
		RegisterSMS.getPwdInput(sms).setText("");
	}
}
