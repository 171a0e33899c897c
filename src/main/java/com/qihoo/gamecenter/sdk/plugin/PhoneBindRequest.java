/*
 * Collects a six-digit SMS verification code for phone binding by two routes that fill the same
 * verifyCode field. One is a high-priority SMS_RECEIVED receiver; the other, after a wait, scans
 * the most recent inbox messages. startFetching stores the tips callback and starts an
 * SmsSendThread that drives the request. The static helpers take the request instance explicitly;
 * the receiver should be registered and unregistered on the same context.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneBindRequest {
    /**
     * readVerifyCodeFromInbox relies on this column order, reading body at index 0 and date at
     * index 1.
     */
    static final String[] smsProjection   = new String[] { "body", "date" };
    static final Uri      smsInboxUri     = Uri.parse("content://sms/inbox");
    Context               context;
    Handler               handler;
    String                extraParam;
    String                response;
    BroadcastReceiver     smsReceiver     = new SmsReceiver2(this);
    String                smsBody;
    String                verifyCode;
    TipsCallback          resultCallback;

    public PhoneBindRequest(Context context, String version) {
        this.extraParam = version;
        this.context = context;
        this.handler = new Handler();
    }

    static void registerSmsReceiver(PhoneBindRequest request, Context context) {
        try {
            IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            // Priority 1000 asks the system to deliver the broadcast to this receiver ahead of
            // lower-priority ones.
            filter.setPriority(1000);
            // A null return is only logged, and exceptions are printed, not rethrown.
            if (context.registerReceiver(request.smsReceiver, filter) == null) {
                PluginLog.log("SmsCodeFetcher", "register receiver return null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final boolean extractVerifyCode(String smsBody) {
        // The pattern needs the marker text followed, later on the same line, by six digits. The
        // greedy .* pushes the match to the last six-digit run, and its final six characters
        // become verifyCode. For example, a marker followed by 1234567 stores 234567.
        Matcher mt = Pattern.compile("校验码.*\\d{6}").matcher(smsBody);
        if (mt.find()) {
            String matchResult = mt.group();
            verifyCode = matchResult.substring(matchResult.length() - 6);
            return true;
        } else {
            return false;
        }
    }

    static void unregisterSmsReceiver(PhoneBindRequest request, Context context) {
        try {
            // Unregistering a receiver that is not registered throws; the exception is caught and
            // printed here.
            context.unregisterReceiver(request.smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 最多等待8秒接收验证码，然后在收件箱最新的3条短信（20秒内收到的）中查找验证码
    static void readVerifyCodeFromInbox(PhoneBindRequest request) {
        long waitStart = System.currentTimeMillis();
        // Polls once a second and stops early once the receiver has set verifyCode. The inbox is
        // scanned afterwards either way.
        while (System.currentTimeMillis() - waitStart <= 8000L && TextUtils.isEmpty(request.verifyCode)) {
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // now is taken after the wait, so the 20-second window counts back from the end of the
        // wait.
        long now = System.currentTimeMillis();
        ContentResolver resolver = request.context.getContentResolver();
        if (resolver != null) {
            Cursor cursor = resolver.query(smsInboxUri, smsProjection, null, null, "date desc");
            if (cursor != null) {
                int index = 0;
                while (cursor.moveToNext()) {
                    int next = index + 1;
                    // index counts the rows already examined. Rows 0, 1 and 2 are checked and the
                    // fourth row breaks, so at most the three newest messages are looked at.
                    if (index > 2) {
                        break;
                    }
                    String body = cursor.getString(0);
                    // A message older than 20 seconds is skipped but still counts toward the
                    // three. A match overwrites verifyCode, even when the receiver had already set
                    // it.
                    if (now - cursor.getLong(1) < 20000L && request.extractVerifyCode(body)) {
                        break;
                    }
                    index = next;
                }
                cursor.close();
            }
        }
    }

    public final void startFetching(String verifyCode, boolean isBind, boolean showToast, TipsCallback tipsCallback) {
        resultCallback = tipsCallback;
        // resultCallback is set before start, so the new thread sees it.
        new SmsSendThread(this, verifyCode, showToast, isBind).start();
    }

}
