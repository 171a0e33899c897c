/*
 * Dialog callback whose action calls RegisterSMS.finishActivity on the screen it was built with.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsTimerCallback implements DialogCallback {
	
	final RegisterSMS sms;

	public SmsTimerCallback(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
	public final void onAction() {
		RegisterSMS.finishActivity(sms);
	}
}
