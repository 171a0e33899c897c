/*
 * Plugin for batch friend invites. dispatch checks the network and, if it is valid, starts an
 * InviteFriendTask that uses this object's context, desKey and sendSms; otherwise it reports 400
 * "network invalid" at once. sendSms sends only when the SIM is ready and both the text and the
 * number are non-empty. It splits long text into parts and records each sent part in the system
 * SMS store.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public final class InviteFriendBatchPlugin implements PluginDispatcher {
    /**
     * Written by InviteFriendTask just before each request and read back when that request's
     * response is decrypted.
     */
    String desKey;
    private String containerActivityClass = "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity";
    Context context;

    public InviteFriendBatchPlugin(Context context2) {
        this.context = context2;
    }

    /**
     * Gives "sdk" when CookieUtils2.isSdkEnabled is true, else "gamebox". InviteFriendTask sends
     * this as the "from" parameter.
     */
    public static String getSdkType() {
        return CookieUtils2.isSdkEnabled() ? "sdk" : "gamebox";
    }

    /**
     * Writes the message into the SMS content provider with read = 1 and type = 2, the provider's
     * values for a read, sent message, stamped with the current time. Any failure is printed and
     * ignored, so sending is not affected.
     */
    private void insertSmsRecord(String str, String str2) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("read", Integer.valueOf(1));
            contentValues.put("type", Integer.valueOf(2));
            contentValues.put("address", str);
            contentValues.put("body", str2);
            this.context.getContentResolver().insert(Uri.parse("content://sms"), contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.qihoo.gamecenter.sdk.plugin.PluginDispatcher
    public final void dispatch(Context context2, int i, Intent intent, IDispatcherCallback iDispatcherCallback) {
        Logger.debug("Plugin.InviteFriendBatchTask", "begin InviteFriendBatchTask... ");
        String stringExtra = intent.getStringExtra("insdk_version");
        Logger.debug("Plugin.InviteFriendBatchTask", "sdkVersion = " + stringExtra);
        // On a valid network the task runs asynchronously and dispatch returns at once. The
        // callback fires later from the task's onPostExecute.
        if (SdkSession.isNetworkValid(context2, StringResolver.getString(PluginString.network_not_connected), stringExtra)) {
            new InviteFriendTask(this, intent, iDispatcherCallback).execute(new Void[0]);
            return;
        }
        String buildResult = SdkSession.buildResult(400, "network invalid");
        Logger.debug("Plugin.InviteFriendBatchTask", "InviteFriendBatchTask result is " + buildResult);
        iDispatcherCallback.onFinished(buildResult);
    }

    /**
     * Returns true once every part has been handed to SmsManager, which does not mean delivery.
     * The SIM state is checked before the inputs, and any exception gives false.
     */
    final boolean sendSms(String str, String str2) {
        try {
            int simState = ((TelephonyManager) this.context.getSystemService("phone")).getSimState();
            // 5 is TelephonyManager.SIM_STATE_READY. Any other state, such as no SIM or a locked
            // SIM, sends nothing.
            if (simState != 5) {
                Logger.debug("Plugin.InviteFriendBatchTask", "sendSms simState = " + simState);
                return false;
            }
            Logger.debug("Plugin.InviteFriendBatchTask", "sendSms message = " + str);
            Logger.debug("Plugin.InviteFriendBatchTask", "sendSms strphone = " + str2);
            if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                return false;
            }
            SmsManager smsManager = SmsManager.getDefault();
            // The same PendingIntent is given as the sent intent for every part.
            PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, new Intent(), 0);
            // Text longer than 70 characters goes through divideMessage. Each part is then sent
            // and stored as its own record, so one long invite produces several SMS rows.
            if (str.length() > 70) {
                for (String str3 : smsManager.divideMessage(str)) {
                    smsManager.sendTextMessage(str2, null, str3, broadcast, null);
                    insertSmsRecord(str2, str3);
                }
            } else {
                smsManager.sendTextMessage(str2, null, str, broadcast, null);
                insertSmsRecord(str2, str);
            }
            return true;
        } catch (Exception e) {
            Logger.error("Plugin.InviteFriendBatchTask", "sendSms error = " + e.getLocalizedMessage());
            return false;
        }
    }
}
