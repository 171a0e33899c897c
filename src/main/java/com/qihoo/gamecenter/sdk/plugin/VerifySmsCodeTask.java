/*
 * AsyncTask that sends the dialog's phone number and stored SMS code to the signed account-bind
 * URL off the UI thread, then acts on the reply on the UI thread. errno 0 starts the dialog's
 * countdown. Any other errno, an empty reply, or JSON that cannot be read, including a missing
 * errno, goes to onPhoneVerified instead.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifySmsCodeTask extends AsyncTask<Void,Void,String> {
	private static final String TAG = "VerifyPhoneNumberDialog";

	final VerifyPhoneNumberDialog dialog;
	
	public VerifySmsCodeTask(VerifyPhoneNumberDialog d) {
		dialog = d;
	}
    @Override
    protected String doInBackground(Void... params) {
        // The qid is CookieUtils2's cached value at the moment the task runs.
        String bindUrl = SignedBindUrlBuilder.buildSignedBindUrl(
        		VerifyPhoneNumberDialog.getPhoneNumber(dialog), VerifyPhoneNumberDialog.getSmsCode(dialog), CookieUtils2.getCachedQid());
        
        return HttpImageAgentImpl.getInstance(VerifyPhoneNumberDialog.getActivity(dialog), ViewUtils.getAgentConfig()).get(bindUrl);
    }

    @Override
    protected void onPostExecute(String result) {
        AppLog.debug(TAG, "verifySMSCode is" +result);
            if(!TextUtils.isEmpty(result)) {
                try {
                	// getInt throws JSONException when errno is absent, which sends the flow into
                	// the catch branch.
                	int err = new JSONObject(result).getInt("errno");
                    AppLog.debug(TAG, "err  is " + err);
                    if(err == 0) {
                    	VerifyPhoneNumberDialog.startCountdown(dialog);
                    } else {
                    	VerifyPhoneNumberDialog.onPhoneVerified(dialog);
                    }
                } catch (JSONException e) {
                    AppLog.error(TAG, e.getLocalizedMessage());
                    VerifyPhoneNumberDialog.onPhoneVerified(dialog);
                }
            } else {
                VerifyPhoneNumberDialog.onPhoneVerified(dialog);
        }
    }
}
