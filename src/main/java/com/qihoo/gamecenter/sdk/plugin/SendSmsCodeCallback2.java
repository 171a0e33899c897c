/*
 * Handles the reply to a resend-SMS request. errno 0 starts the dialog's countdown; otherwise the
 * server's errmsg is shown as a tip. Unparseable replies or missing fields only print a stack
 * trace, so neither happens.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;

import org.json.JSONObject;

final class SendSmsCodeCallback2 implements TipsCallback {
    final RegWaitSmsCodeDialogClickListener parent;

    SendSmsCodeCallback2(RegWaitSmsCodeDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onTips(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            if (jo.getInt("errno") == 0) {
                RegWaitSmsCodeDialog.startCountdownOf(this.parent.dialog);
                return;
            }
            RegWaitSmsCodeDialog.showTipOn(this.parent.dialog, jo.getString("errmsg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
