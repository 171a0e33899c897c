/*
 * Runs when no code SMS arrives in time. It stops SMS listening, turns auto verify off, shows a
 * prompt to type the code, and switches the view to state 7 for manual entry.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

/**
 * 短信接收超时的Task
 *
 */
final class SmsTimeoutTask implements Runnable {

    final WaitVerifyAndBindNewPhoneState host;

    SmsTimeoutTask(WaitVerifyAndBindNewPhoneState host) {
        this.host = host;
    }

    @Override
    public void run() {
        SdkLog.debug("BindPhoneView", "监听短信息超时");
        host.stopSmsListening();
        BindPhoneView.getBindInfo(host.bindPhoneView).setAutoVerify(false);
        BindPhoneView.setSmsTip(host.bindPhoneView, BindPhoneView.getOutString(OutRes.string.pls_input_sms_code));
        BindPhoneView.switchStateOf(host.bindPhoneView, 7);
    }
}
