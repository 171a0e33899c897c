/*
 * Runs the friends request for PluginLauncher off the UI thread and hands the reply to the
 * dispatcher callback. doInBackground calls requestFriends, which builds a signed URL from the
 * intent's app_key and access_token, fetches it, and decrypts it with the DES key it just stored
 * on the owner. The decrypted text then passes through nickname conversion,
 * PluginLauncher.handleNewFriends and PluginLauncher.parseWeiboInfo, and a successful reply is
 * cached when a user is logged in. onPostExecute runs on the UI thread and turns a null result
 * into an error JSON before calling back.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class AddFriendsTask extends AsyncTask {
    /**
     * Supplies the context and holds the DES key that the request and decryption steps share.
     */
    final PluginLauncher owner;
    final Intent intent;
    final IDispatcherCallback callback;

    AddFriendsTask(PluginLauncher owner, Intent proxyIntent, IDispatcherCallback callback) {
        super();
        this.owner = owner;
        this.intent = proxyIntent;
        this.callback = callback;
    }


    private String requestFriends() {
        List<NameValuePair2> baseParams = new ArrayList<NameValuePair2>();
        String appId = intent.getStringExtra("app_key");
        String nonce = ViewUtils.generateNonce();
        String accessToken = intent.getStringExtra("access_token");
        baseParams.add(new NameValuePair2("appid", appId));
        baseParams.add(new NameValuePair2("nonce", nonce));
        // The loginaccount pair is added only for a sinaweibo login, so other login types send
        // just appid and nonce in this list.
        if (CookieUtils2.getLoginType().equals("sinaweibo")) {
            baseParams.add(new NameValuePair2("loginaccount", "sinaweibo"));
        }

        List<NameValuePair2> signParams = new ArrayList<NameValuePair2>();
        signParams.add(new NameValuePair2("access_token", accessToken));
        // A new key is drawn for each request and kept on owner; decryptResponse below reads the
        // same field, so both steps use one value.
        owner.desKey = ViewUtils.generateDesKey();
        String url = ViewUtils.buildSignedUrl("https://social.example/5/user/login?", baseParams, signParams, signParams, owner.desKey);
        HttpApi httpApi = HttpImageAgentImpl.getInstance(owner.context, ViewUtils.getUserAgent());
        String result = httpApi.get(url);

        AppLog.debug("Plugin.AddFriendsTask", "appid=" + appId);
        AppLog.debug("Plugin.AddFriendsTask", "nonce=" + nonce);
        AppLog.debug("Plugin.AddFriendsTask", "url=" + url);
        AppLog.debug("Plugin.AddFriendsTask", "result=" + result);

        // A null reply from get skips all processing and is returned as is; onPostExecute then
        // reports it as an HTTP error.
        if (result != null) {
            String decryptResult = ViewUtils.decryptResponse(result, owner.desKey);

            AppLog.debug("Plugin.AddFriendsTask", "AddFriendsTask result is " + decryptResult);
            // 先进行一步nickname转换
            String tempResult = ViewUtils.convertNickname(owner.context, decryptResult);

            // 先处理newfriends
            tempResult = PluginLauncher.handleNewFriends(owner.context, tempResult);

            AppLog.debug("Plugin.AddFriendsTask", "AddFriendsTask convert nick result is " + tempResult);

            // 再检查weibo
            result = PluginLauncher.parseWeiboInfo(tempResult);
            
            // 登录状态下缓存返回的数据，并清空好友相关字段
            Context context = owner.context;
            // Caching needs a logged-in user and non-empty text; a reply without errno reads as -1
            // and is not cached.
            if (CookieUtils2.isLoggedIn() && !TextUtils.isEmpty(result)) {
                try {
                    JSONObject resultInfo = new JSONObject(result);
                    int errno = resultInfo.optInt("errno", -1);
                    if (errno == 0) {
                        JSONObject resultData = resultInfo.optJSONObject("data");
                        // Only the cached copy is reset: resultInfo was parsed from result, so the
                        // string returned to the caller keeps the original inviters, app_inviters
                        // and newfriends values.
                        resultData.put("inviters", "0");
                        resultData.put("app_inviters", "0");
                        resultData.put("newfriends", new JSONArray());
                        OfflineCacheManager.removeUserCache(context, "AddFriendsTaskCache");
                        OfflineCacheManager.saveUserCache(context, "AddFriendsTaskCache", resultInfo.toString());
                    }
                } catch (Exception e) {
                    // A failure here only loses the cache write; result is still returned
                    // unchanged.
                    AppLog.error("Plugin.AddFriendsTask", "GetRankListTask setCache error is " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestFriends();
    }

    @Override
    protected final void onPostExecute(Object aResult) {
        // doInBackground returns only the String or null from requestFriends, so this cast holds.
        String result = (String) aResult;
        // With no callback the result is dropped; otherwise a null result becomes a 400 error JSON
        // carrying the message "http request exception".
        if (callback != null) {
            if (result == null) {
                String tempResult = ViewUtils.buildErrorJson(400, "http request exception");
                AppLog.debug("Plugin.AddFriendsTask", "AddFriendsTask result is " + tempResult);
                callback.onFinished(tempResult);
            } else {
                AppLog.debug("Plugin.AddFriendsTask", "AddFriendsTask result is " + result);
                callback.onFinished(result);
            }
        }
    }
}
