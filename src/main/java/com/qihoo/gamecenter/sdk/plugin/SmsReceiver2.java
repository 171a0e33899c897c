/*
 * Built around a PhoneBindRequest, it turns each PDU of an incoming SMS broadcast into a message
 * and offers its text to the request until one is accepted.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Reads incoming SMS while a verification code is awaited and hands each body to the request,
 * which keeps the code it finds.
 */
final class SmsReceiver2 extends BroadcastReceiver {
	final PhoneBindRequest request;

	SmsReceiver2(PhoneBindRequest request) {
		this.request = request;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Broadcasts without extras, or with any other action, are ignored before the pdus extra
		// is read.
		if (bundle == null || !"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
			return;
		}
		Object[] pdus = (Object[]) bundle.get("pdus");
		if (pdus == null) {
			return;
		}
		for (Object pdu : pdus) {
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
			String body = message.getMessageBody();
			// Some messages carry an empty raw body, so the display body is tried next.
			if (TextUtils.isEmpty(body)) {
				body = message.getDisplayMessageBody();
			}
			// Stops at the first message from which the request takes a code; later PDUs in the
			// same broadcast are not looked at.
			if (!TextUtils.isEmpty(body) && request.extractVerifyCode(body)) {
				return;
			}
		}
	}
}
