/*
 * When a watched field gains focus, asks for the soft keyboard on the RegisterSMS activity, always
 * for the password input; losing focus does nothing.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsFocusListener implements View.OnFocusChangeListener {
	
	final RegisterSMS sms;

	public SmsFocusListener(RegisterSMS sms) {
		this.sms = sms;
	}

	@Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
      if (hasFocus)
      {
        // Mode 4 is SOFT_INPUT_STATE_VISIBLE.
        RegisterSMS.getActivity(sms).getWindow().setSoftInputMode(4);
        InputMethodManager inputMethodManager = (InputMethodManager)RegisterSMS.getActivity(sms).getSystemService("input_method");
        // getSystemService can return null, and then only the window mode is set.
        if (inputMethodManager != null)
          inputMethodManager.showSoftInput(RegisterSMS.getPwdInput(sms), 1);
      }
    }
}
