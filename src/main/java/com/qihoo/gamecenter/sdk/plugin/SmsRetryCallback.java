/*
 * Dialog callback whose action calls RegisterSMS.switchToNameRegister on the screen it was built
 * with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsRetryCallback implements DialogCallback {
	
	final RegisterSMS sms;

	public SmsRetryCallback(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
	public final void onAction() {
		RegisterSMS.switchToNameRegister(sms);
	}
}
