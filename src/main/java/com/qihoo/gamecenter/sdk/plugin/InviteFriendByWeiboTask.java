/*
 * Sends a weibo invite for plugin.weiboUid. It builds a signed URL from plain fields (appid,
 * nonce) and secret fields (source type, weibo uid, access token) under a fresh DES key, fetches
 * it and decrypts the reply with that key. On success it marks the candidate invited in the local
 * store, then posts the decrypted reply through the plugin.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * After the invite was shared on weibo: records the invite of the weibo user weibo_uid on the
 * relation server, marks the candidate invited and posts the server's answer.
 */
final class InviteFriendByWeiboTask implements Runnable {
    final InviteFriendByWeiboPlugin plugin;

    InviteFriendByWeiboTask(InviteFriendByWeiboPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        String appKey = plugin.intent.getStringExtra("app_key");
        List plain = new ArrayList();
        plain.add(new NameValuePair2("appid", appKey));
        plain.add(new NameValuePair2("nonce", SdkSession.generateNonce()));
        List secret = new ArrayList();
        secret.add(new NameValuePair2("from", InviteFriendBatchPlugin.getSdkType()));
        secret.add(new NameValuePair2("weibouid", plugin.weiboUid));
        secret.add(new NameValuePair2("access_token", plugin.intent.getStringExtra("access_token")));
        // The key made here is also the one passed to decryptResponse below, so each run decrypts
        // its reply with its own key.
        String key = SdkSession.generateDesKey();
        String url = SdkSession.buildSignedUrl("https://relation.gamebox.example/5/friend/weiboinvite?", plain, secret, secret, key);
        String body = HttpImageAgentImpl.getInstance(plugin.context, SdkSession.getUserAgent()).get(url);
        // A null or empty body ends the run with a 400 answer, and nothing is decrypted or stored.
        if (TextUtils.isEmpty(body)) {
            plugin.postResult(SdkSession.buildResult(400, "http request exception"));
            return;
        }
        String result = SdkSession.decryptResponse(body, key);
        JSONObject json = JsonUtil.toJSONObject(result);
        JSONObject data = json == null ? null : json.optJSONObject("data");
        // optInt defaults to -1, so a reply without errno counts as failure; only errno 0 with
        // data.status "1" updates the store.
        if (json != null && json.optInt("errno", -1) == 0 && data != null && "1".equals(data.optString("status"))) {
            DatabaseHelper.getInstance(plugin.context).updateContactData("", "", plugin.weiboUid, "1",
                    SdkSession.getTimestamp(), appKey);
        }
        plugin.postResult(result);
    }
}
