/*
 * Builds signed request URLs for the account login endpoint, an OAuth authorize URL and a cached
 * device id. Each builder fills a HashMap with a method name and common fields (des=0, a prefixed
 * SDK version, LoginConfig.getChannel() as from, format=json). It sorts the entries with a
 * per-method comparator, joins them as key=value with no separator, appends a constant salt and
 * runs PasswordEncoder.encode on the result to get sig. The query is then written in the map's own
 * iteration order, with sig always last. buildLoginUrl picks a builder from
 * LoginConfig.getLoginType().
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LoginUtils2 {
    /**
     * Holds the first computed result for the process; it is null only until the first getDeviceId
     * call, after which it is either the empty string or the encoded id.
     */
    private static String cachedDeviceId = null;

    /**
     * Returns the cached value when there is one; otherwise derives it once from the telephony
     * device id and subscriber id, so a permission or SIM change later in the process is not
     * picked up.
     */
    public static String getDeviceId(Context context) {
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        // Set before the permission check so that a denied permission or missing ids are cached
        // too, and every later call returns the empty string without querying TelephonyManager
        // again.
        cachedDeviceId = "";
        // 0 is PackageManager.PERMISSION_GRANTED; without READ_PHONE_STATE the telephony getters
        // are never called.
        if (context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == 0) {
            // "phone" is the value of Context.TELEPHONY_SERVICE.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            String deviceId = telephonyManager.getDeviceId();
            String subscriberId = telephonyManager.getSubscriberId();
            // Both parts must be non-empty; the id is the encoding of deviceId followed directly
            // by subscriberId, e.g. "123" and "456" are encoded together as "123456".
            if (!(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(subscriberId))) {
                cachedDeviceId = PasswordEncoder.encode(deviceId + subscriberId);
            }
        }
        Logger.debug("LoginUtils", "device id: " + cachedDeviceId);
        return cachedDeviceId;
    }

    /**
     * URL-encodes a value as UTF-8; any exception, including the NullPointerException URLEncoder
     * throws for a null value, returns the input unchanged, so a null value is later written as
     * key=null.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Builds the OAuth authorize URL from the intent's app key, app_channel extra and app IMEI;
     * values are concatenated without URL encoding, and mid is the PasswordEncoder form of the
     * IMEI, not the raw value.
     */
    public static String buildAuthUrl(Intent intent) {
        String appKey = ParamEncoder.getAppKey(intent);
        ParamEncoder.getInsdkVersion(intent);
        String channel = "default";
        // channel keeps "default" only for a null intent; with an intent it is whatever the
        // app_channel extra holds, and a missing extra is written as the text null.
        if (intent != null) {
            channel = intent.getStringExtra("app_channel");
        }
        String appImei = ParamEncoder.getAppImei(intent);
        StringBuilder stringBuilder = new StringBuilder("https://openapi.example/oauth2/authorize.json?client_id=" + appKey);
        stringBuilder.append("&response_type=").append("code");
        // response_type, redirect_uri, state and scope are the same on every call; only the app
        // key, version, mid, channel and login type vary.
        stringBuilder = stringBuilder.append("&redirect_uri=oob").append("&state=test_state111").append("&scope=basic");
        stringBuilder.append("&version=" + "Qhopensdk-".concat(SdkSession.getVersion()));
        stringBuilder.append("&mid=" + PasswordEncoder.encode(appImei));
        stringBuilder.append("&DChannel=" + channel);
        stringBuilder.append("&display=mobile.cli_v1");
        // oauth2_login_type carries LoginConfig.getSdkVersion(), while version above carries
        // SdkSession.getVersion() behind the fixed prefix.
        stringBuilder.append("&oauth2_login_type=" + LoginConfig.getSdkVersion());
        String authUrl = stringBuilder.toString();
        Logger.debug("LoginUtils", "auth url: " + authUrl);
        return authUrl;
    }

    /**
     * Chooses a builder by login type: 2 password login, 3 mobile token login, 5 device login, 6
     * bound-uid check. Any other type, or a builder that returns null, leaves loginUrl null, and
     * it is returned as is after logging.
     */
    public static String buildLoginUrl(LoginConfig loginConfig, Intent intent) {
        String loginUrl = null;
        int loginType = loginConfig.getLoginType();
        Logger.debug("LoginUtils", "loigin method" + loginType);
        switch (loginType) {
            case 2:
                loginUrl = buildPasswordLoginUrl(loginConfig, ParamEncoder.getInsdkVersion(intent));
                break;
            case 3:
                loginUrl = buildMobileTokenLoginUrl(loginConfig, intent);
                break;
            case 5:
                loginUrl = buildDeviceLoginUrl(loginConfig, intent);
                break;
            case 6:
                // A null config or intent skips the builder and leaves loginUrl null; no case
                // follows, so control simply leaves the switch.
                if (!(loginConfig == null || intent == null)) {
                    // The config's ticket is sent as bind_uid and its cookie as oauth_token.
                    loginUrl = buildAppuidBoundUrl(loginConfig.getTicket(), loginConfig.getCookie(), intent);
                    break;
                }
        }
        if (TextUtils.isEmpty(loginUrl)) {
            Logger.debug("LoginUtils", "login url is empty!");
        } else {
            Logger.debug("LoginUtils", "login url is ready");
        }
        return loginUrl;
    }

    /**
     * Returns null when the config is null or getAccountType() is empty; that getAccountType()
     * value is what goes out as the password field.
     */
    private static String buildPasswordLoginUrl(LoginConfig loginConfig, String version) {
        if (loginConfig == null || TextUtils.isEmpty(loginConfig.getAccountType())) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "UserIntf.login");
        hashMap.put("username", loginConfig.getUserName());
        hashMap.put("password", loginConfig.getAccountType());
        hashMap.put("des", "0");
        // is_keep_alive=0 is sent only when isStarted() is true; otherwise the key is absent from
        // both the signature and the query.
        if (loginConfig.isStarted()) {
            hashMap.put("is_keep_alive", "0");
        }
        // sc and uc are added as a pair, and only when both getServerToken() and getOpenId() are
        // non-empty.
        if (!(TextUtils.isEmpty(loginConfig.getServerToken()) || TextUtils.isEmpty(loginConfig.getOpenId()))) {
            hashMap.put("sc", loginConfig.getServerToken());
            hashMap.put("uc", loginConfig.getOpenId());
        }
        hashMap.put("v", "Qhopensdk-".concat(version));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        // The signature is computed over this sorted copy, so its order depends only on
        // LoginParamSorter and never on HashMap iteration order.
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new LoginParamSorter());
        CharSequence signText = "";
        // Pairs are joined with nothing between them: with only des=0 and format=json, in that
        // order, the text would be des=0format=json.
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        // The salt follows the last pair and the whole text goes to PasswordEncoder.encode; the
        // salt itself never appears in the URL.
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        // Every key except those starting with sc is written here, URL-encoded through encodeParam
        // and each with a leading ampersand; the order follows the HashMap and can differ from the
        // signing order.
        for (String key : hashMap.keySet()) {
            if (!key.startsWith("sc")) {
                stringBuilder.append("&" + key + "=" + encodeParam(hashMap.get(key)));
            }
        }
        // sc, when present, is encoded on its own and placed after every other key, just before
        // sig.
        String scValue = hashMap.get("sc");
        if (scValue != null) {
            try {
                scValue = URLEncoder.encode(scValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuilder.append("&sc=" + scValue);
        }
        // Drops the ampersand in front of the first pair, e.g. "&a=1&b=2" becomes "a=1&b=2",
        // before sig is appended as the last parameter.
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Builds the get-user-info request from the common fields only; unlike the other builders,
     * values here are appended without URL encoding.
     */
    public static String buildUserInfoUrl(String version) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "CommonAccount.getUserInfo");
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(version));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator6());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            if (!key.startsWith("sc")) {
                stringBuilder.append("&" + key + "=" + hashMap.get(key));
            }
        }
        String scValue = hashMap.get("sc");
        if (scValue != null) {
            try {
                scValue = URLEncoder.encode(scValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuilder.append("&sc=" + scValue);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Returns null for an empty name; otherwise signs method, username and the common fields, and
     * in the query every key, sc included, goes through URLEncoder in map order.
     */
    public static String buildModifyUserNameUrl(String userName, Intent intent) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        String insdkVersion = ParamEncoder.getInsdkVersion(intent);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "UserIntf.modifyUserName");
        hashMap.put("username", userName);
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(insdkVersion));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator2());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            // If encoding throws, the value read just above is kept and written unencoded.
            try {
                value = URLEncoder.encode(hashMap.get(key), "UTF-8");
            } catch (Exception e) {
            }
            stringBuilder.append("&" + key + "=" + value);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Returns null when bindUid or oauthToken is empty or the intent is null; otherwise sends both
     * with a fixed bind_app, is_keep_alive=1 and mid as the PasswordEncoder form of the intent's
     * IMEI.
     */
    public static String buildAppuidBoundUrl(String bindUid, String oauthToken, Intent intent) {
        if (TextUtils.isEmpty(bindUid) || TextUtils.isEmpty(oauthToken) || intent == null) {
            return null;
        }
        String appImei = ParamEncoder.getAppImei(intent);
        String insdkVersion = ParamEncoder.getInsdkVersion(intent);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "UserIntf.isAppuidAlreadyBoundQihoo");
        hashMap.put("bind_app", "Sina");
        hashMap.put("bind_uid", bindUid);
        hashMap.put("oauth_token", oauthToken);
        hashMap.put("is_keep_alive", "1");
        hashMap.put("mid", PasswordEncoder.encode(appImei));
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(insdkVersion));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new KeyComparator());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            try {
                value = URLEncoder.encode(hashMap.get(key), "UTF-8");
            } catch (Exception e) {
            }
            stringBuilder.append("&" + key + "=" + value);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Builds the reset-by-token request. No argument is checked here: a null value makes
     * URLEncoder throw, the catch keeps the null, and the pair is written as key=null, just as it
     * enters the signed text as null.
     */
    public static String buildResetPasswordUrl(String account, String token, String password, String version) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "CommonAccount.mobileResetPassByToken");
        hashMap.put("account", account);
        hashMap.put("token", token);
        hashMap.put("password", password);
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(version));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new PairKeyComparator());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            try {
                value = URLEncoder.encode(hashMap.get(key), "UTF-8");
            } catch (Exception e) {
            }
            stringBuilder.append("&" + key + "=" + value);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Builds the register-and-bind request from the caller's uid, token, user name and email, plus
     * a fixed bind_app, ov=2.0 and is_keep_alive=1, with mid taken from the intent's IMEI; no
     * argument is null-checked.
     */
    public static String buildRegBindUrl(String bindUid, String oauthToken, String bindUserName, String bindEmail, Intent intent) {
        String appImei = ParamEncoder.getAppImei(intent);
        String insdkVersion = ParamEncoder.getInsdkVersion(intent);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "UserIntf.regQihooAndBindToAppuid");
        hashMap.put("bind_app", "Sina");
        hashMap.put("bind_uid", bindUid);
        hashMap.put("oauth_token", oauthToken);
        hashMap.put("bind_uname", bindUserName);
        hashMap.put("bind_email", bindEmail);
        hashMap.put("ov", "2.0");
        hashMap.put("is_keep_alive", "1");
        hashMap.put("mid", PasswordEncoder.encode(appImei));
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(insdkVersion));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            try {
                value = URLEncoder.encode(hashMap.get(key), "UTF-8");
            } catch (Exception e) {
            }
            stringBuilder.append("&" + key + "=" + value);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Sends the same fields as buildRegBindUrl plus account and token, under the mobile bind
     * method; these arguments are not null-checked either.
     */
    public static String buildMobileBindUrl(String bindUid, String oauthToken, String bindUserName, String bindEmail, String token, String account, Intent intent) {
        String appImei = ParamEncoder.getAppImei(intent);
        String insdkVersion = ParamEncoder.getInsdkVersion(intent);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "UserIntf.mobileBindAppuidByToken");
        hashMap.put("account", account);
        hashMap.put("token", token);
        hashMap.put("bind_app", "Sina");
        hashMap.put("bind_uid", bindUid);
        hashMap.put("oauth_token", oauthToken);
        hashMap.put("bind_uname", bindUserName);
        hashMap.put("bind_email", bindEmail);
        hashMap.put("ov", "2.0");
        hashMap.put("is_keep_alive", "1");
        hashMap.put("mid", PasswordEncoder.encode(appImei));
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(insdkVersion));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator8());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            try {
                value = URLEncoder.encode(hashMap.get(key), "UTF-8");
            } catch (Exception e) {
            }
            stringBuilder.append("&" + key + "=" + value);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Returns null only for a null account; an empty account is still signed and sent.
     */
    public static String buildSendSmsCodeUrl(String account, boolean primaryCondition, String version) {
        if (account == null) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "CommonAccount.sendSmsCode");
        hashMap.put("account", account);
        // condition is 1 when primaryCondition is true and 2 otherwise, and it is signed like any
        // other pair.
        if (primaryCondition) {
            hashMap.put("condition", "1");
        } else {
            hashMap.put("condition", "2");
        }
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(version));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator4());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            if (!key.startsWith("sc")) {
                stringBuilder.append("&" + key + "=" + encodeParam(hashMap.get(key)));
            }
        }
        String scValue = hashMap.get("sc");
        if (scValue != null) {
            try {
                scValue = URLEncoder.encode(scValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuilder.append("&sc=" + scValue);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Reads loginmail first and falls back to username when loginmail is missing or empty; returns
     * null for a null result or when neither key exists, while an empty username comes back as the
     * empty string.
     */
    public static String getUserNameFromResult(JSONObject result) {
        String userName = null;
        if (result != null) {
            try {
                userName = result.optString("loginmail", null);
                if (TextUtils.isEmpty(userName)) {
                    userName = result.optString("username", null);
                }
            } catch (Exception e) {
                Logger.error("LoginUtils", "getUserNameFromResult Exception!", e);
            }
        }
        return userName;
    }

    /**
     * Returns null for a null config or intent, or when either getter value below is empty.
     */
    public static String buildDeviceLoginUrl(LoginConfig loginConfig, Intent intent) {
        if (loginConfig == null || intent == null) {
            return null;
        }
        // getAvatarUrl() is sent as token and getGameName() as deviceId, as the local names mobile
        // and avatarUrl pair them.
        String mobile = loginConfig.getAvatarUrl();
        String avatarUrl = loginConfig.getGameName();
        String insdkVersion = ParamEncoder.getInsdkVersion(intent);
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(avatarUrl)) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "CommonAccount.mobileLoginByDevice");
        hashMap.put("deviceId", avatarUrl);
        hashMap.put("token", mobile);
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(insdkVersion));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator7());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            try {
                value = URLEncoder.encode(hashMap.get(key), "UTF-8");
            } catch (Exception e) {
            }
            stringBuilder.append("&" + key + "=" + value);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Returns null for an empty nickname; otherwise it follows buildModifyUserNameUrl with a
     * nickname field, every value URL-encoded in map order.
     */
    public static String buildModifyNickNameUrl(String nickName, Intent intent) {
        if (TextUtils.isEmpty(nickName)) {
            return null;
        }
        String insdkVersion = ParamEncoder.getInsdkVersion(intent);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "UserIntf.modifyNickName");
        hashMap.put("nickname", nickName);
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(insdkVersion));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator3());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            String value = hashMap.get(key);
            try {
                value = URLEncoder.encode(hashMap.get(key), "UTF-8");
            } catch (Exception e) {
            }
            stringBuilder.append("&" + key + "=" + value);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    /**
     * Builds the find-password request with the SMS code and new password, and type is always 2.
     * No argument is checked, and values pass through encodeParam, so a null one is written as
     * key=null.
     */
    public static String buildFindPasswordUrl(String account, String smsCode, String newPassword, String version) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "CommonAccount.findAccountPwd");
        hashMap.put("account", account);
        hashMap.put("type", "2");
        hashMap.put("smscode", smsCode);
        hashMap.put("newpwd", newPassword);
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(version));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyComparator5());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            if (!key.startsWith("sc")) {
                stringBuilder.append("&" + key + "=" + encodeParam(hashMap.get(key)));
            }
        }
        String scValue = hashMap.get("sc");
        if (scValue != null) {
            try {
                scValue = URLEncoder.encode(scValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuilder.append("&sc=" + scValue);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }

    private static String buildMobileTokenLoginUrl(LoginConfig loginConfig, Intent intent) {
        // The version is read before the null check, so it is fetched even when the method then
        // returns null for a missing config or an empty login token.
        String insdkVersion = ParamEncoder.getInsdkVersion(intent);
        if (loginConfig == null || TextUtils.isEmpty(loginConfig.getLoginToken())) {
            return null;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("method", "CommonAccount.mobileLoginByToken");
        // The config's user name is sent as account; the login token goes out as token.
        hashMap.put("account", loginConfig.getUserName());
        hashMap.put("token", loginConfig.getLoginToken());
        hashMap.put("des", "0");
        hashMap.put("v", "Qhopensdk-".concat(insdkVersion));
        hashMap.put("from", LoginConfig.getChannel());
        hashMap.put("format", "json");
        List arrayList = new ArrayList(hashMap.entrySet());
        Collections.sort(arrayList, new EntryKeyOrderComparator());
        CharSequence signText = "";
        for (int i = 0; i < arrayList.size(); i++) {
            signText = signText + ((String) ((Map.Entry) arrayList.get(i)).getKey()) + "=" + ((String) ((Map.Entry) arrayList.get(i)).getValue());
        }
        String sig = PasswordEncoder.encode(signText + "SIGN_SALT_PLACEHOLDER");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hashMap.keySet()) {
            if (!key.startsWith("sc")) {
                stringBuilder.append("&" + key + "=" + encodeParam(hashMap.get(key)));
            }
        }
        String scValue = hashMap.get("sc");
        if (scValue != null) {
            try {
                scValue = URLEncoder.encode(scValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            stringBuilder.append("&sc=" + scValue);
        }
        stringBuilder.delete(0, 1);
        return "https://login.example/intf.php?" + stringBuilder.append("&sig=" + sig).toString();
    }
}
