/*
 * TipsCallback that reads the server reply to a phone-number request and moves
 * VerifyPhoneNumberDialog to its next step. The bound phone is cleared first and set again only
 * when errno is 0. errno 0 with an smscode stores the code and starts the phone check, while errno
 * 0 without one, or a non-zero errno after a code was already sent, goes to onPhoneVerified. Every
 * other case ends in onRequestFailed, with the server's errmsg when there is one and the timeout
 * string otherwise.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

import org.json.JSONObject;

public final class SmsCodeFetchListener implements TipsCallback {
	private static final String TAG = "VerifyPhoneNumberDialog";

	final VerifyPhoneNumberDialog dialog;
    
    public SmsCodeFetchListener(VerifyPhoneNumberDialog d) {
        dialog = d;
    }

    public final void onTips(String result) {
    	// Resetting first means a failed or unreadable reply never leaves an earlier number marked
    	// as bound.
    	VerifyPhoneNumberDialog.setBoundPhone(dialog, "");
        String errorTitle = StringResolver.getString(PluginString.error_timeout);

        if(!TextUtils.isEmpty(result)) {
            try {
                AppLog.debug(TAG, "onSmsCodeFetched result  is " + result);
                JSONObject jo = new JSONObject(result);
                
                // getInt throws when errno is missing or not numeric, and the catch then falls
                // through to the timeout message.
                int err = jo.getInt("errno");   
                if (err == 0) {
                	VerifyPhoneNumberDialog.setBoundPhone(dialog, VerifyPhoneNumberDialog.getPhoneNumber(dialog));
                	String smsCode = jo.optString("smscode", "");
                	if(TextUtils.isEmpty(smsCode)) {
                		VerifyPhoneNumberDialog.onPhoneVerified(dialog);
                	} else {
                		VerifyPhoneNumberDialog.setSmsCode(dialog, smsCode);
                		VerifyPhoneNumberDialog.startPhoneCheck(dialog);
                	}
                } else if(VerifyPhoneNumberDialog.isCodeSent(dialog)){
                	VerifyPhoneNumberDialog.onPhoneVerified(dialog);
                } else {
                	// If errmsg is missing, getString throws before the assignment, so the failure
                	// shown falls back to the timeout title.
                	errorTitle = jo.getString("errmsg");
                	VerifyPhoneNumberDialog.onRequestFailed(dialog, errorTitle);
                }   
                // Returning here leaves the final onRequestFailed to empty replies and thrown
                // exceptions.
                return;
            } catch (Exception e) {
                AppLog.error(TAG, e.getLocalizedMessage());
            }
        }
        VerifyPhoneNumberDialog.onRequestFailed(dialog, errorTitle);
    }
}
