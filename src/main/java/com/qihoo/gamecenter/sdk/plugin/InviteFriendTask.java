/*
 * Background task that sends one friend invite to the server and, when the server asks, an SMS.
 * doInvite resolves the target phone and builds a signed URL with a fresh DES key stored in
 * plugin.desKey: by qid when one is given, otherwise by phone. It fetches the URL, decrypts the
 * reply with that key, and on errno 0 with status "1" updates the contact table. onPostExecute
 * passes the resulting string to the callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class InviteFriendTask extends AsyncTask {
    final InviteFriendBatchPlugin plugin;
    final Intent intent;
    final IDispatcherCallback callback;

    InviteFriendTask(InviteFriendBatchPlugin plugin2, Intent intent2, IDispatcherCallback iDispatcherCallback) {
        this.plugin = plugin2;
        this.intent = intent2;
        this.callback = iDispatcherCallback;
    }

    /**
     * Returns a 400 result for bad parameters, the decrypted JSON reply (possibly with an errmsg
     * added), or null when the HTTP get returned null.
     */
    private String doInvite() {
        String str;
        String phone;
        // When this extra is present, findPhone is tried first and queryPhone only when that
        // yields nothing. An empty extra stays as the phone and then fails the check below.
        String stringExtra = this.intent.getStringExtra("phones");
        Logger.debug("Plugin.InviteFriendBatchTask", "phoneMd5 = " + stringExtra);
        if (!TextUtils.isEmpty(stringExtra)) {
            phone = SdkSession.findPhone(this.plugin.context, stringExtra);
            if (TextUtils.isEmpty(phone)) {
                phone = SdkSession.queryPhone(this.plugin.context, stringExtra);
            }
        } else {
            phone = stringExtra;
        }
        String stringExtra2 = this.intent.getStringExtra("sms");
        Logger.debug("Plugin.InviteFriendBatchTask", "phone = " + phone);
        Logger.debug("Plugin.InviteFriendBatchTask", "sms = " + stringExtra2);
        // A phone and SMS text are required on both paths, including the qid path that does not
        // send the phone.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(stringExtra2)) {
            String buildResult = SdkSession.buildResult(400, "sdk params invalid");
            Logger.debug("Plugin.InviteFriendBatchTask", "InviteFriendBatchTask result is " + buildResult);
            return buildResult;
        }
        String stringExtra3 = this.intent.getStringExtra("qid");
        String stringExtra4 = this.intent.getStringExtra("app_key");
        String generateNonce = SdkSession.generateNonce();
        String stringExtra5 = this.intent.getStringExtra("qid");
        String stringExtra6 = this.intent.getStringExtra("access_token");
        String sdkType = InviteFriendBatchPlugin.getSdkType();
        // With a qid the invite is addressed by user id; without one it is addressed by phone
        // number.
        if (!TextUtils.isEmpty(stringExtra3)) {
            List arrayList = new ArrayList<>();
            // The first list holds appid and nonce. The second holds from, uid and access_token
            // and is passed as both the third and the fourth argument of buildSignedUrl.
            arrayList.add(new NameValuePair2("appid", stringExtra4));
            arrayList.add(new NameValuePair2("nonce", generateNonce));
            List arrayList2 = new ArrayList<>();
            arrayList2.add(new NameValuePair2("from", sdkType));
            arrayList2.add(new NameValuePair2("uid", stringExtra5));
            arrayList2.add(new NameValuePair2("access_token", stringExtra6));
            // A new key for each request, kept on the plugin so the decrypt calls below use the
            // same key.
            this.plugin.desKey = SdkSession.generateDesKey();
            String buildSignedUrl = SdkSession.buildSignedUrl("https://relation.gamebox.example/5/friend/invite?", arrayList, arrayList2, arrayList2, this.plugin.desKey);
            str = HttpImageAgentImpl.getInstance(this.plugin.context, SdkSession.getUserAgent()).get(buildSignedUrl);
            Logger.debug("Plugin.InviteFriendBatchTask", "qid is not empty");
            Logger.debug("Plugin.InviteFriendBatchTask", "appid=" + stringExtra4);
            Logger.debug("Plugin.InviteFriendBatchTask", "nonce=" + generateNonce);
            Logger.debug("Plugin.InviteFriendBatchTask", "uid=" + stringExtra5);
            Logger.debug("Plugin.InviteFriendBatchTask", "url=" + buildSignedUrl);
            Logger.debug("Plugin.InviteFriendBatchTask", "result=" + str);
            if (!TextUtils.isEmpty(str)) {
                try {
                    // Decrypted here only to read the status; the common block below decrypts str.
                    JSONObject jSONObject = new JSONObject(SdkSession.decryptResponse(str, this.plugin.desKey));
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    // If errno is 0 but "data" is missing, optJSONObject gives null and optString
                    // throws. The catch below absorbs this and skips the update.
                    if (jSONObject.optInt("errno", -1) == 0 && "1".equals(optJSONObject.optString("status"))) {
                        DatabaseHelper instance = DatabaseHelper.getInstance(this.plugin.context);
                        // Contact row keyed by uid, with the phone field left empty.
                        instance.updateContactData(stringExtra5, "", "", "1", SdkSession.getTimestamp(), stringExtra4);
                    }
                } catch (Exception e) {
                    // an unreadable response is passed on unchanged
                }
            }
        } else {
            List arrayList3 = new ArrayList<>();
            if (TextUtils.isEmpty(phone)) {
                str = SdkSession.buildResult(400, "invite friend failed");
                Logger.debug("Plugin.InviteFriendBatchTask", "InviteFriendBatchTask result is " + str);
                return str;
            }
            arrayList3.add(new NameValuePair2("appid", stringExtra4));
            arrayList3.add(new NameValuePair2("nonce", generateNonce));
            List arrayList4 = new ArrayList<>();
            arrayList4.add(new NameValuePair2("from", sdkType));
            arrayList4.add(new NameValuePair2("phone", phone));
            arrayList4.add(new NameValuePair2("access_token", this.intent.getStringExtra("access_token")));
            this.plugin.desKey = SdkSession.generateDesKey();
            String buildSignedUrl2 = SdkSession.buildSignedUrl("https://relation.gamebox.example/5/friend/phoneinvite?", arrayList3, arrayList4, arrayList4, this.plugin.desKey);
            str = HttpImageAgentImpl.getInstance(this.plugin.context, SdkSession.getUserAgent()).get(buildSignedUrl2);
            Logger.debug("Plugin.InviteFriendBatchTask", "qid is empty");
            Logger.debug("Plugin.InviteFriendBatchTask", "appid=" + this.intent.getStringExtra("app_key"));
            Logger.debug("Plugin.InviteFriendBatchTask", "nonce=" + SdkSession.generateNonce());
            Logger.debug("Plugin.InviteFriendBatchTask", "phones=" + phone);
            Logger.debug("Plugin.InviteFriendBatchTask", "url=" + buildSignedUrl2);
            Logger.debug("Plugin.InviteFriendBatchTask", "result=" + str);
        }
        // Runs for both paths. On the qid path the reply is decrypted and parsed again here, so a
        // successful qid invite can also trigger the SMS and a phone-keyed contact row.
        if (str != null) {
            str = SdkSession.decryptResponse(str, this.plugin.desKey);
            try {
                JSONObject jSONObject2 = new JSONObject(str);
                JSONObject optJSONObject2 = jSONObject2.optJSONObject("data");
                if (jSONObject2.optInt("errno", -1) == 0 && "1".equals(optJSONObject2.optString("status"))) {
                    // SMS is sent only when the server sets sendsms to "1". A failed send adds
                    // errmsg but keeps errno 0 and status "1", so the caller still sees success
                    // plus that message.
                    String optString = optJSONObject2.optString("sendsms");
                    if ("1".equals(optString) && !this.plugin.sendSms(stringExtra2, phone)) {
                        jSONObject2.put("errmsg", "sms send failed");
                        str = jSONObject2.toString();
                    }
                    DatabaseHelper instance2 = DatabaseHelper.getInstance(this.plugin.context);
                    // Updated whether or not the SMS went out, since the server already accepted
                    // the invite.
                    instance2.updateContactData("", phone, "", "1", SdkSession.getTimestamp(), stringExtra4);
                }
            } catch (Exception e) {
                // an unreadable response is passed on unchanged
            }
        }
        // Null only when the HTTP get returned null; onPostExecute turns that into a 400 result.
        return str;
    }

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] objArr) {
        // Runs off the main thread, so the network fetch, the lookups and the SMS sending stay off
        // the UI thread.
        return doInvite();
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        if (this.callback != null) {
            // A null result reaches the callback as 400 "http request exception". Nothing is
            // reported when the callback is null.
            if (str == null) {
                String buildResult = SdkSession.buildResult(400, "http request exception");
                Logger.debug("Plugin.InviteFriendBatchTask", "InviteFriendBatchTask result is " + buildResult);
                this.callback.onFinished(buildResult);
                return;
            }
            Logger.debug("Plugin.InviteFriendBatchTask", "InviteFriendBatchTask result is " + str);
            this.callback.onFinished(str);
        }
    }
}
