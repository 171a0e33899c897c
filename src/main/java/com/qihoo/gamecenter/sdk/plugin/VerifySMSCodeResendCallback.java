/*
 * Handles the reply to a resend request from the SMS code dialog's refresh button. An empty result
 * or a parsing error shows the timeout tip. Errno 0 restarts the countdown, first filling the code
 * field when the reply carries a code, and any other errno shows the server's errmsg.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

import org.json.JSONObject;

final class VerifySMSCodeResendCallback
implements TipsCallback {
    final DialogClickListener outer;

    VerifySMSCodeResendCallback(DialogClickListener dialogClickListener) {
        this.outer = dialogClickListener;
    }

    @Override
    public final void onTips(String result) {
        String errorText = ResourceLookup.getString(PluginString.error_timeout);
        if (TextUtils.isEmpty(result)) {
            VerifySMSCodeDialog.showTip(this.outer.dialog, errorText);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            int errno = json.getInt("errno");
            if (errno == 0) {
                String smsCode = json.optString("smscode", "");
                if (!TextUtils.isEmpty(smsCode)) {
                    VerifySMSCodeDialog.setSmsCode(this.outer.dialog, smsCode);
                    VerifySMSCodeDialog.getCodeInput(this.outer.dialog).setText(VerifySMSCodeDialog.getSmsCode(this.outer.dialog));
                }
                // The countdown restarts on success even when no code was returned.
                VerifySMSCodeDialog.restartCountdown(this.outer.dialog);
                return;
            }
            // A missing errmsg makes getString throw, so the catch shows the timeout tip instead.
            VerifySMSCodeDialog.showTip(this.outer.dialog, json.getString("errmsg"));
            return;
        }
        catch (Exception e) {
            e.printStackTrace();
            VerifySMSCodeDialog.showTip(this.outer.dialog, errorText);
            return;
        }
    }
}
