/*
 * Handles the reply to a request for a new SMS code on the reset-without-code page. errno 0
 * restarts the page's countdown. Any other code shows the server's errmsg as a tip tied to the
 * new-password view id. Parse failures, including a missing errmsg, are only printed, so no tip
 * appears.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

import org.json.JSONObject;

final class ResetNoSmsCallback implements TipsCallback {
    final ResetNoSmsClickListener listener;

    ResetNoSmsCallback(ResetNoSmsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onTips(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            int errno = jo.getInt("errno");
            if (errno == 0) {
                ResetPwdWithoutSmsCode.restartCountdown(listener.page);
            } else {
                String errorMsg = jo.getString("errmsg");
                ResetPwdWithoutSmsCode.showTipOf(listener.page, errorMsg, ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
