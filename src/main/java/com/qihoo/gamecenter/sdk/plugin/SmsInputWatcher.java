/*
 * Watches the RegisterSMS password field. Each non-empty change sends message 101 with the text to
 * the screen's handler for a length check and shows the clear icon. afterTextChanged dismisses the
 * tip for empty text or 6 to 20 characters. It also replaces the text with SignatureEncoder's
 * truncated copy when that call returns one.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterSMS;

public final class SmsInputWatcher implements TextWatcher {
	
	final RegisterSMS sms;
	final ImageView clearIcon;

	public SmsInputWatcher(RegisterSMS sms, ImageView clearIcon) {
		this.sms = sms;
		this.clearIcon = clearIcon;
	}

	@Override
    public final void afterTextChanged(Editable s){
      // && binds tighter than ||, so this reads: empty, or length 6 through 20.
      if ((TextUtils.isEmpty(s)) || (s.length() <= 20) && (s.length() >= 6))
      {
    	RegisterSMS.getHandler(sms).removeMessages(101);
        RegisterSMS.dismissTipOf(sms);
      }
      if (!TextUtils.isEmpty(s))
      {
        // A non-null result replaces the field's text, and the cursor is moved to its end.
        Editable filtered = SignatureEncoder.truncateAtNonAscii(s);
        if (filtered != null)
        {
          RegisterSMS.getPwdInput(sms).setText(filtered);
          RegisterSMS.getPwdInput(sms).setSelection(filtered.length());
        }
      }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count){
      // Unlike the real-name watchers, the new message is sent without delay, so the length check
      // is not postponed until typing pauses.
      RegisterSMS.getHandler(sms).removeMessages(101);
      if (!TextUtils.isEmpty(s))
      {
        Message localMessage = RegisterSMS.getHandler(sms).obtainMessage(101, s);
        RegisterSMS.getHandler(sms).sendMessage(localMessage);
        clearIcon.setVisibility(0);
      }
      else
      {
        // 8 is View.GONE and 0 is View.VISIBLE.
        clearIcon.setVisibility(8);
      }
    }
}
