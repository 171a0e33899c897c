/*
 * Submits the SMS registration from the keyboard action key, but only when the password field is
 * not empty.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsEditorActionListener implements TextView.OnEditorActionListener {
	
	final RegisterSMS sms;

	public SmsEditorActionListener(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 6 is EditorInfo.IME_ACTION_DONE and 0 is IME_ACTION_UNSPECIFIED.
		if (((actionId == 6) || (actionId == 0)) && (!TextUtils.isEmpty(RegisterSMS.getPwdInput(sms).getText().toString())))
			RegisterSMS.submitRegister(sms);
		// Returning false lets the editor also apply its default handling of the action.
		return false;
	}
}
