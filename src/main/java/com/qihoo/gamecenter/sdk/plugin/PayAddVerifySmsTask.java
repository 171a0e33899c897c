/*
 * AsyncTask that sends the pay-add dialog's phone number and pending SMS code to the account-bind
 * URL off the UI thread, then acts on the reply on the UI thread. A reply with errno 0 goes to
 * onSmsSent. An empty reply, unreadable JSON, a missing errno or any other errno falls back to
 * goToLocalBind. The dialog supplies the activity, the number and the pending code, so these must
 * be set before execute is called.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CookieUtils;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayAddVerifySmsTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "VerifyPhoneNumberDialog";

    final VerifyPhoneNumberDialogPayAdd dialog;

    public PayAddVerifySmsTask(VerifyPhoneNumberDialogPayAdd d) {
        dialog = d;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // The qid is read from CookieUtils when the task runs, not when it is created.
        String bindUrl = BindUrlBuilder.buildAccountBindUrl(dialog.activity,
                dialog.phoneNumber, VerifyPhoneNumberDialogPayAdd.getPendingCode(dialog), CookieUtils.getQid());

        return HttpServerAgentImpl.getInstance(dialog.activity).doGetHttpRespIgnoreLocal(bindUrl, false);
    }

    @Override
    protected final void onPostExecute(String result) {
        AppLog.debug(TAG, "verifySMSCode is" + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                // getInt throws JSONException when errno is absent or not numeric, and the catch
                // below turns that into the local-bind fallback.
                int err = new JSONObject(result).getInt("errno");
                AppLog.debug(TAG, "err  is " + err);
                if (err == 0) {
                    // The whole response text is passed on, not just the errno.
                    VerifyPhoneNumberDialogPayAdd.onSmsSent(dialog, result);
                } else {
                    VerifyPhoneNumberDialogPayAdd.goToLocalBind(dialog);
                }
            } catch (JSONException e) {
                AppLog.error(TAG, e.getLocalizedMessage());
                VerifyPhoneNumberDialogPayAdd.goToLocalBind(dialog);
            }
        } else {
            VerifyPhoneNumberDialogPayAdd.goToLocalBind(dialog);
        }
    }

}
