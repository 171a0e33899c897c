/*
 * Handler that checks password length for a RegisterSMS screen. Message 101 carries the text; over
 * 20 characters shows the first password error and under 6 shows the second.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Handler;
import android.os.Message;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsInputHandler extends Handler {
	
    private RegisterSMS sms;
    

	public SmsInputHandler(RegisterSMS sms) {
		this.sms = sms;
	}
	
	 public final void handleMessage(Message msg){
	      if (msg.what == 101)
	      {
	        // Five characters show entry [1], 21 show entry [0], and 6 through 20 show nothing.
	        int i = String.valueOf(msg.obj).length();
	        if (i > 20)
	          RegisterSMS.showTipOf(sms,RegisterSMS.getPwdErrorMessages()[0]);
	        else if (i < 6)
	        	RegisterSMS.showTipOf(sms,RegisterSMS.getPwdErrorMessages()[1]);
	      }
	    }
}
