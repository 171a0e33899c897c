/*
 * Click listener for a show-password checkbox on a RegisterSMS screen: it switches the password
 * field between visible and masked text and keeps the cursor at the end.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;
import com.qihoo.gamecenter.sdk.plugin.register.view.CustomCheckBox;

public final class PasswordToggleListener implements View.OnClickListener {
	
	final RegisterSMS sms;

	public PasswordToggleListener(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
	public final void onClick(View v) {
		CustomCheckBox checkBox = (CustomCheckBox) v;
		Logger.info(RegisterSMS.getLogTag(), "Show Password -> " + checkBox.isChecked());
		// 1 is the text input class; 144 adds the visible-password variation and 128 the masked
		// password variation.
		RegisterSMS.getPwdInput(sms).setInputType(1 | (checkBox.isChecked() ? 144 : 128));
		CharSequence text = RegisterSMS.getPwdInput(sms).getText();
		// Puts the cursor after the last character once the input type has changed.
		if ((text instanceof Spannable))
			Selection.setSelection((Spannable) text, text.length());
	}
}
