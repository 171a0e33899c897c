/*
 * Static forwarding methods with no state: each passes its arguments unchanged to the LoginUtils2
 * method of the same name and returns that result, so all behavior lives in LoginUtils2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Intent;

import org.json.JSONObject;

/**
 * The account request URLs, built by LoginUtils2.
 */
public final class RequestBuilder {
    public static String buildLoginUrl(LoginConfig config, Intent intent) { return LoginUtils2.buildLoginUrl(config, intent); }

    public static String buildModifyUserNameUrl(String userName, Intent intent) { return LoginUtils2.buildModifyUserNameUrl(userName, intent); }

    public static String buildModifyNickNameUrl(String nickName, Intent intent) { return LoginUtils2.buildModifyNickNameUrl(nickName, intent); }

    public static String buildAppuidBoundUrl(String bindUid, String oauthToken, Intent intent) {
        return LoginUtils2.buildAppuidBoundUrl(bindUid, oauthToken, intent);
    }

    public static String buildRegBindUrl(String bindUid, String oauthToken, String bindUserName, String bindEmail, Intent intent) {
        return LoginUtils2.buildRegBindUrl(bindUid, oauthToken, bindUserName, bindEmail, intent);
    }

    /**
     * Unlike the others, this reads the user name out of a parsed login reply instead of building
     * a URL.
     */
    public static String getUserNameFromResult(JSONObject result) { return LoginUtils2.getUserNameFromResult(result); }
}
