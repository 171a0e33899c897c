/*
 * Dialog callback whose action calls ViewUtils.showToast with the RegisterSMS screen's context.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsToastCallback implements DialogCallback {
	
	final RegisterSMS sms;

	public SmsToastCallback(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
	public final void onAction() {
		ViewUtils.showToast(RegisterSMS.getContext(sms));
	}
}
