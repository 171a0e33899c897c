/*
 * Handles the reply to the send-code request started by SendSmsClickListener. onGotContent maps
 * the reply's errno to a tip on the page's view. An errno of 0 counts as success and leaves the
 * countdown running. Every other errno sets a message, stops the countdown and shows the tips. A
 * null JSON, a non-zero resultCode or an unreadable errno falls through to the end, which stops
 * the countdown and shows only the phone tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes.string;
import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

import org.json.JSONException;
import org.json.JSONObject;

final class SendSmsCallback extends CancelableCallback {
    final NewPhoneSmsCodePage page;

    SendSmsCallback(NewPhoneSmsCodePage page) {
        this.page = page;
    }

    public final void onGotContent(int resultCode, String content, JSONObject json) {
        // Stays false for every errno except 0, and decides below whether the countdown is
        // stopped.
        boolean success = false;
        if (json != null) {
            SdkLog.debug("BindPhoneView", "mOnReqSendSmsCode=" + json.toString());

            // A non-zero resultCode skips errno parsing and drops to the generic failure steps at
            // the end.
            if (resultCode == 0) {
                try {
                    // getInt throws JSONException when errno is missing or cannot be read as an
                    // int. The catch then lets control reach the generic failure path.
                    int errno = json.getInt("errno");
                    switch(errno) {
                        case 0:
                            success = true;
                            break;
                        case 1100:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.phone_num_illegal));
                            break;
                        case 1105:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.phone_num_not_exist));
                            break;
                        case 1106:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.phone_num_already_bind_other_account));
                            break;
                        case 1107:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.phone_num_cannot_empty));
                            break;
                        case 1353:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.phone_sms_code_too_many_errors));
                            break;
                        case 1400:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.send_sms_code_condition_illegal));
                            break;
                        // The only errno that sets the SMS tip instead of the phone tip.
                        case 1401:
                            BindPhoneView.setSmsTip(this.page.view6, BindPhoneView.getOutString(string.send_sms_code_interval_too_short));
                            break;
                        // 1402 and 1403 show the same message.
                        case 1402:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.send_sms_code_too_many_times_today));
                            break;
                        case 1403:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.send_sms_code_too_many_times_today));
                            break;
                        case 1450:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.send_sms_code_err_ip_forbid));
                            break;
                        case 1451:
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.send_sms_code_err_phone_forbid));
                            break;
                        default:
                            // Unknown codes append the raw number to a generic message; for
                            // example, errno 1500 gives that message followed by 1500.
                            BindPhoneView.setPhoneTip(this.page.view6, BindPhoneView.getOutString(string.bind_phone_unknown_errno) + errno);
                    }

                    // Both tips are shown because, depending on errno, either one may have been
                    // set above.
                    if(success != true) {
                        BindPhoneView.stopCountdown(this.page.view6);
                        BindPhoneView.showSmsTipOf(this.page.view6);
                        BindPhoneView.showPhoneTipOf(this.page.view6);
                    }
                    // Returning here keeps a parsed reply, whether it succeeded or not, from also
                    // running the failure steps below.
                    return ;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached on a null JSON, a non-zero resultCode or a JSONException; only the phone tip is
        // shown, whatever it currently holds.
        BindPhoneView.stopCountdown(this.page.view6);
        BindPhoneView.showPhoneTipOf(this.page.view6);
    }
}
