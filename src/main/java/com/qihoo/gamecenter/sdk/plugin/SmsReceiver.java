/*
 * Listens for incoming SMS broadcasts while the host waits for a verification code, and fills the
 * code in automatically. It decodes every PDU in the broadcast. In each message body that contains
 * the keyword string, it looks for a run of exactly six digits. The first such run sets the
 * progress bar to 100, stops listening, writes the code to the edit field and the bind info, and
 * posts ResetSmsTask after 500 ms to resume binding.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.res.pay.OutRes;
import com.garvotor.outsdk.bindphone.view.BindPhoneView;

/**
 * 短信接收监听器
 *
 */
final class SmsReceiver extends BroadcastReceiver {

    final WaitVerifyAndBindNewPhoneState host;

    SmsReceiver(WaitVerifyAndBindNewPhoneState host) {
        this.host = host;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
        SdkLog.debug("BindPhoneView", "监听到短信：" + (intent != null ? intent.getAction() : "null"));
        // Only SMS_RECEIVED broadcasts are processed; any other action is ignored.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // "pdus" holds one raw byte array per message part, and each is decoded with
                // SmsMessage.createFromPdu.
                Object[] rawSms = (Object[]) bundle.get("pdus");
                SmsMessage[] smsMessages = new SmsMessage[rawSms.length];
                for (int i = 0; i < rawSms.length; i++) {
                    byte[] rawSmsByte = (byte[]) rawSms[i];
                    smsMessages[i] = SmsMessage.createFromPdu(rawSmsByte);
                }
                for (SmsMessage message : smsMessages) {
                    String smsBody = message.getMessageBody();
                    // Falls back to the display body when getMessageBody is empty.
                    if (TextUtils.isEmpty(smsBody)) {
                        smsBody = message.getDisplayMessageBody();
                    }
                    SdkLog.debug("BindPhoneView", "smsBody received");
                    // Messages without the keyword are skipped, so a six-digit run in an unrelated
                    // SMS is never taken.
                    if (!TextUtils.isEmpty(smsBody)
                            && smsBody.contains(BindPhoneView.getOutString(OutRes.string.sms_code_keyword))) {
                        smsBody = smsBody.trim();
                        int size = smsBody.length();
                        StringBuilder builder = new StringBuilder();
                        // 提取短信中的6位数字校验码
                        for (int i = 0; i <= size; i++) {
                            char c = i < size ? smsBody.charAt(i) : ' ';
                            if (Character.isDigit(c)) {
                                builder.append(c);
                                continue;
                            }
                            // Only runs of exactly six digits count. A run such as "12345678" or
                            // "123" is dropped when the next non-digit resets the builder.
                            if (builder.length() == 6) {
                                BindPhoneView.getProgressBarView(host.bindPhoneView).setProgress(100);
                                // Listening stops before the code is used, so later broadcasts are
                                // not processed again.
                                host.stopSmsListening();
                                String smsCode = builder.toString();
                                SdkLog.debug("BindPhoneView", "提取校验码");
                                BindPhoneView.getSmsCodeEdit(host.bindPhoneView).setText(smsCode);
                                BindPhoneView.getBindInfo(host.bindPhoneView).setSmsCode(smsCode);
                                // The 500 ms delay lets the filled-in code show before
                                // ResetSmsTask calls processPhoneBinding.
                                BindPhoneView.getHandler(host.bindPhoneView).postDelayed(new ResetSmsTask(this),
                                        500);
                                // Returning here ignores any remaining messages once the first
                                // code is found.
                                return;
                            }
                            builder = new StringBuilder();
                        }
                    }
                }
            }
        }
    }
}
