/*
 * Handles the reply to an SMS code request from the pay-add dialog. It first clears the dialog's
 * last phone number and then reads the JSON errno. On 0 it records the current number and either
 * stores a returned code and starts the check task, or moves to local binding when no code came
 * back. Errno 1106 reports the number as already used. Other errors report the server's errmsg
 * unless the dialog reports an SMS as sent, in which case local binding proceeds anyway.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifyPhoneNumberDialogPayAdd;

import org.json.JSONObject;

public final class SmsRequestCallback
implements TipsCallback {
    final VerifyPhoneNumberDialogPayAdd dialog;

    public SmsRequestCallback(VerifyPhoneNumberDialogPayAdd verifyPhoneNumberDialogPayAdd) {
        this.dialog = verifyPhoneNumberDialogPayAdd;
    }

    @Override
    public final void onTips(String result) {
        // Cleared up front so it stays empty on every failure path; only the success branch sets
        // it again.
        VerifyPhoneNumberDialogPayAdd.setLastPhoneNumber(this.dialog, "");
        // Default message, used when the result is empty or cannot be parsed.
        String errorText = ResourceLookup.getString(PluginString.error_timeout);
        if (!TextUtils.isEmpty(result)) {
            try {
                Logger.debug("VerifyPhoneNumberDialog", "onSmsCodeFetched result received");
                JSONObject json = new JSONObject(result);
                int errno = json.getInt("errno");
                if (errno == 0) {
                    VerifyPhoneNumberDialogPayAdd.setLastPhoneNumber(this.dialog, this.dialog.phoneNumber);
                    String smsCode = json.optString("smscode", "");
                    if (!TextUtils.isEmpty(smsCode)) {
                        VerifyPhoneNumberDialogPayAdd.setPendingCode(this.dialog, smsCode);
                        VerifyPhoneNumberDialogPayAdd.startCheckTask(this.dialog);
                        return;
                    }
                    VerifyPhoneNumberDialogPayAdd.goToLocalBind(this.dialog);
                    return;
                }
                if (1106 == errno) {
                    errorText = PluginMessageTable.getMessage(UiStringKey.serverret_phonenum_bind_phonenum_has_used);
                    VerifyPhoneNumberDialogPayAdd.onBindFailed(this.dialog, errorText);
                    return;
                }
                if (!VerifyPhoneNumberDialogPayAdd.isSmsSent(this.dialog)) {
                    errorText = json.getString("errmsg");
                    VerifyPhoneNumberDialogPayAdd.onBindFailed(this.dialog, errorText);
                    return;
                }
                VerifyPhoneNumberDialogPayAdd.goToLocalBind(this.dialog);
                return;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        VerifyPhoneNumberDialogPayAdd.onBindFailed(this.dialog, errorText);
    }
}
