/*
 * Holds the signed-in user's session in static fields and keeps them in step with the account
 * service. saveCookies filters the login cookie down to its Q= and T= parts, which isLogin,
 * getCookie(key) and getCookieArray then read. toJsonString and refreshWidthJsonString carry the
 * whole state across as JSON using the same keys. updateCurrentUser clears the profile, fills it
 * from a login result and, depending on the account type, may start a user-info or security-info
 * request whose callback writes results back through the setters. Failed requests go back into
 * doGetUserInfo or doGetUserSecInfo, whose static counters cap the attempts before the listener's
 * onFailed runs.
 */
package com.qihoo.gamecenter.plugin.common.account;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.task.CancelableCallback;
import com.qihoo.gamecenter.plugin.common.task.QucGetSecurityInfo;
import com.qihoo.gamecenter.plugin.common.task.QucGetUserInfo;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentUser {

    private static final String TAG = "CurrentUser";

    public static final String EXTRA_USER_DATA = "extra_current_user_data";

    /**
     * Profile and session state shared by every caller in the process; clearAll resets all of it
     * except the cookie, which only clearCookie and the save methods change.
     */
    private static String sCurrLoginAccount = null;
    private static int sCurrLoginAccountType;
    private static String sCurrLoginCookie = null;
    private static String sQid = null;
    private static String sUserName = null;
    private static String sUserMail = null;
    private static boolean sIsCheckedUserPhone = false;
    private static String sUserPhone = null;
    private static String sNickName = null;

    /**
     * Cap on requests per fetch cycle: with a limit of 2, one failed request is followed by
     * exactly one retry before onFailed.
     */
    private static final int MAX_GET_USER_RETRY = 2;
    private static final int MAX_GET_USER_SEC_RETRY = 2;

    /**
     * Attempt counters for the two fetches; they go back to 0 when the cap is hit, or through
     * resetGetUserRetry and resetGetUserSecRetry, but not on success.
     */
    private static int sGetUserRetry = 0;
    private static int sGetUserSecRetry = 0;

    /**
     * The callback of the request in flight for each fetch; package-visible so UserInfoCallback
     * and SecUserInfoCallback can clear it after a success.
     */
    static CancelableCallback sOnGetUserInfo = null;
    static CancelableCallback sOnGetUserSecInfo = null;

    private static final String COOKIE_SEPARATOR = ";";

    /**
     * Resets the profile fields but leaves the login cookie, so isLogin can still be true after
     * this call.
     */
    public static void clearAll() {
        CurrentUser.sCurrLoginAccount = null;
        CurrentUser.sCurrLoginAccountType = -1;

        CurrentUser.sQid = null;

        CurrentUser.sUserName = null;
        CurrentUser.sUserMail = null;

        CurrentUser.sIsCheckedUserPhone = false;
        CurrentUser.sUserPhone = null;

        CurrentUser.sNickName = null;
    }

    public static void clearCookie() {
        LogUtil.d(TAG, "clearCookie");
        CurrentUser.sCurrLoginCookie = null;
    }

    // Hides secret values in log output
    private static String mask(String value) {
        return value == null ? null : "***";
    }

    // 获取用户信息
    public static void doGetUserInfo(Context context, GetUserInfoListener listener) {

        // Each call uses one attempt. It cancels any earlier callback, whose isCanceled check then
        // drops that request's late reply, and sends a new request. Trace with the cap of 2:
        // counter 0 sends and becomes 1; a failure calls back in, sends and becomes 2; the next
        // failure lands in the else branch.
        if (CurrentUser.sGetUserRetry < MAX_GET_USER_RETRY) {

            LogUtil.d(TAG, "doGetUserInfo mGetUserPhoneRetry=" + CurrentUser.sGetUserRetry);

            CurrentUser.sGetUserRetry++;

            if (null != CurrentUser.sOnGetUserInfo) {
                CurrentUser.sOnGetUserInfo.cancel();
            }

            CurrentUser.sOnGetUserInfo = new UserInfoCallback(listener, context);
            QucGetUserInfo getUserInfo = new QucGetUserInfo(context);
            getUserInfo.execute(CurrentUser.sOnGetUserInfo);
        } else {

            // Resetting here lets a later cycle start fresh even without resetGetUserRetry;
            // clearing the slot leaves no callback to cancel next time.
            CurrentUser.sGetUserRetry = 0;

            if (listener != null) {
                listener.onFailed();
            }

            CurrentUser.sOnGetUserInfo = null;
        }
    }

    // 获取用户安全信息
    public static void doGetUserSecInfo(final Context context, final String qid, final GetSecUserInfoListener listener) {

        // Same attempt-capped scheme as doGetUserInfo, with its own counter and callback slot; the
        // qid is sent with the request and handed back to the listener on success.
        if (CurrentUser.sGetUserSecRetry < MAX_GET_USER_SEC_RETRY) {
            LogUtil.d(TAG, "doGetUserPhone mGetUserPhoneRetry=" + CurrentUser.sGetUserSecRetry);
            CurrentUser.sGetUserSecRetry++;
            if (null != CurrentUser.sOnGetUserSecInfo) {
                CurrentUser.sOnGetUserSecInfo.cancel();
            }
            CurrentUser.sOnGetUserSecInfo = new SecUserInfoCallback(listener, qid, context);
            QucGetSecurityInfo getSecurityInfo = new QucGetSecurityInfo(context);
            getSecurityInfo.execute(CurrentUser.sOnGetUserSecInfo, qid);
        } else {

            CurrentUser.sGetUserSecRetry = 0;

            if (listener != null) {
                listener.onFailed();
            }

            CurrentUser.sOnGetUserSecInfo = null;
        }
    }

    public static String getCookie() {
        LogUtil.d(TAG, "getCookie=" + mask(sCurrLoginCookie));
        return sCurrLoginCookie;
    }

    /**
     * 给出cookie 值
     *
     * @param key 支持 Q , T
     */
    public static String getCookie(String key) {
        String finalCookie = null;
        // Only Q and T are extracted; any other key returns null. A null stored cookie also
        // returns null.
        if ("Q".equalsIgnoreCase(key) || "T".equalsIgnoreCase(key)) {
            String totalCookie = sCurrLoginCookie;
            String match = key.toUpperCase() + "=";
            int ip = totalCookie == null ? -1 : totalCookie.indexOf(match);
            if (ip >= 0) {
                // The value runs up to the next separator. With "Q=abc;T=def;" and key "t", match
                // is "T=" at 6, the separator is at 11, and the result is "def". A value at the
                // end with no trailing ';' gives null, but saveCookies ends every part it stores
                // with ';'.
                int ip2 = totalCookie.indexOf(COOKIE_SEPARATOR, ip);
                if (ip2 != -1) {
                    finalCookie = totalCookie.substring(ip + match.length(), ip2);
                }
            }
        }

        LogUtil.d(TAG, "getCookie finalCookie=" + mask(finalCookie));
        return finalCookie;
    }

    /**
     * 把cookie拆分为数组
     */
    public static String[] getCookieArray() {

        // Returns null for a null or empty cookie; otherwise drops one trailing ';' and splits, so
        // "Q=abc;T=def;" becomes ["Q=abc", "T=def"].
        String[] cookieArray = null;

        if (!TextUtils.isEmpty(sCurrLoginCookie)) {

            String t = sCurrLoginCookie;

            if (sCurrLoginCookie.endsWith(COOKIE_SEPARATOR)) {
                t = sCurrLoginCookie.substring(0, sCurrLoginCookie.length() - 1);
            }

            cookieArray = t.split(COOKIE_SEPARATOR);
        }

        if (null != cookieArray) {
            int len = cookieArray.length;
            for (int i = 0; i < len; i++) {
                LogUtil.d(TAG, "getCookieArray=" + mask(cookieArray[i]));
            }
        }

        return cookieArray;
    }

    /**
     * Same split as getCookieArray, but on the string passed in; the stored cookie is neither read
     * nor changed.
     */
    public static String[] getCookieArray(String remoteCookie) {
        String[] cookieArray = null;
        if (!TextUtils.isEmpty(remoteCookie)) {
            if (remoteCookie.endsWith(COOKIE_SEPARATOR)) {
                remoteCookie = remoteCookie.substring(0, remoteCookie.length() - 1);
            }

            cookieArray = remoteCookie.split(COOKIE_SEPARATOR);
        }
        if (null != cookieArray) {
            int len = cookieArray.length;
            for (int i = 0; i < len; i++) {
                LogUtil.d(TAG, "getCookieArray remoteCookie=" + mask(cookieArray[i]));
            }
        }

        return cookieArray;
    }

    public static String getCurrLoginAccount() {
        return CurrentUser.sCurrLoginAccount;
    }

    public static int getCurrLoginAccountType() {
        return CurrentUser.sCurrLoginAccountType;
    }

    public static String getNickName() {
        return CurrentUser.sNickName;
    }

    public static String getQid() {
        return CurrentUser.sQid;
    }

    /**
     * Any account type other than 2 shows the login account itself. Type 2 prefers the mail, then
     * a user name without the checked prefix, then the phone, and returns null if none is set.
     */
    public static String getShowName() {
        String showName = null;

        int loginAccountType = getCurrLoginAccountType();

        if (loginAccountType != 2) {
            showName = getCurrLoginAccount();
        } else {

            if (!TextUtils.isEmpty(CurrentUser.sUserMail)) {
                showName = CurrentUser.sUserMail;
            } else if (!TextUtils.isEmpty(CurrentUser.sUserName) && !CurrentUser.sUserName.startsWith("360U")) {
                showName = CurrentUser.sUserName;
            } else if (!TextUtils.isEmpty(CurrentUser.sUserPhone)) {
                showName = CurrentUser.sUserPhone;
            }
        }

        return showName;
    }

    public static String getUserMail() {
        return CurrentUser.sUserMail;
    }

    public static String getUserName() {
        return CurrentUser.sUserName;
    }

    public static String getUserPhone() {
        return CurrentUser.sUserPhone;
    }

    // 是否合法用户名
    public static boolean hasUserName() {
        // True when not logged in at all, or when the user name is set and, compared in upper
        // case, lacks the checked prefix.
        return (!isLogin()) || (!TextUtils.isEmpty(CurrentUser.sUserName) && !CurrentUser.sUserName.toUpperCase().startsWith("360U"));
    }

    public static boolean isCheckedUserPhone() {
        return sIsCheckedUserPhone;
    }

    /*
     * 判断是否已经登录
     */
    public static boolean isLogin() {
        // Only the presence of both Q= and T= substrings is tested; their values are not checked.
        return !TextUtils.isEmpty(CurrentUser.sCurrLoginCookie) && CurrentUser.sCurrLoginCookie.contains("Q=")
                && CurrentUser.sCurrLoginCookie.contains("T=");
    }

    /**
     * Reverses toJsonString. Missing keys yield empty strings, which the setters turn into null,
     * except the login account, which keeps the empty string, and the cookie, which saveCookie
     * rejects, keeping the stored one. A missing loginType becomes 0. The type is set before
     * setUserPhone, which for type 2 overwrites the login account with the phone. isPhoneChecked
     * is applied last, so it overrides the flag that setUserPhone raises.
     */
    public static void refreshWidthJsonString(String jsonString) {
        LogUtil.d(TAG, "refreshWidthJsonString, jsonStr = " + mask(jsonString));
        JSONObject jsonObject = JsonUtil.toJSONObject(jsonString);
        if (jsonObject != null) {
            saveCookie(jsonObject.optString("cookie"));
            setCurrLoginAccount(jsonObject.optString("loginAccount"));
            setCurrLoginAccountType(jsonObject.optInt("loginType"));
            setQid(jsonObject.optString("qid"));
            setUserName(jsonObject.optString("username"));
            setUserMail(jsonObject.optString("usermail"));
            setUserPhone(jsonObject.optString("userphone"));
            setNickName(jsonObject.optString("nickname"));
            setCheckedUserPhone(jsonObject.optBoolean("isPhoneChecked"));
        }
    }

    public static void resetGetUserRetry() {
        CurrentUser.sGetUserRetry = 0;

    }

    public static void resetGetUserSecRetry() {
        CurrentUser.sGetUserSecRetry = 0;

    }

    /**
     * 以默认规则(;),保存cookie
     */
    public static boolean saveCookie(String Cookie) {
        return saveCookie(Cookie, COOKIE_SEPARATOR);
    }

    /**
     * 指定规则保存cookie
     */
    public static boolean saveCookie(String Cookie, String separator) {
        boolean result = false;
        LogUtil.d(TAG, "saveCookie(String cookie, String separator) --> separator=" + separator + "， Cookie = " + mask(Cookie));
        // A cookie with no separator at all is rejected, so a single part such as "Q=abc" returns
        // false and leaves the stored cookie unchanged.
        if (!TextUtils.isEmpty(Cookie) && Cookie.indexOf(separator) != -1) {
            String[] Cookies = Cookie.split(separator);
            result = saveCookies(Cookies);
        }
        return result;
    }

    /**
     * Rebuilds the cookie from only the Q= and T= parts of each piece, each ending in ';', and
     * stores it only if something was kept; false leaves the old cookie. Example: ["Q=abc",
     * "T=def", "x=1"] becomes "Q=abc;T=def;".
     */
    public static boolean saveCookies(String[] Cookies) {
        boolean result = false;
        if (Cookies != null && Cookies.length > 0) {
            StringBuilder b = new StringBuilder();
            for (String p : Cookies) {
                if (!TextUtils.isEmpty(p)) {

                    int qp = p.indexOf("Q=");
                    if (qp >= 0) {
                        int ip = p.indexOf(COOKIE_SEPARATOR, qp);

                        // Adding 1 makes ip the end index just past the separator and turns a
                        // missing separator (-1) into 0, which the next test uses to append the
                        // rest of the piece plus ';'.
                        ip += 1;

                        if (ip <= 0) {
                            String tempStr = p.substring(qp) + COOKIE_SEPARATOR;
                            b.append(tempStr);
                        } else {
                            b.append(p.substring(qp, ip));
                        }
                    }

                    int Tp = p.indexOf("T=");
                    if (Tp >= 0) {
                        int ip = p.indexOf(COOKIE_SEPARATOR, Tp);

                        ip += 1;

                        if (ip <= 0) {
                            String tempStr = p.substring(Tp) + COOKIE_SEPARATOR;
                            b.append(tempStr);
                        } else {
                            b.append(p.substring(Tp, ip));
                        }
                    }
                }
            }

            String cookie = b.toString();
            LogUtil.d(TAG, "saveCookie(String[] cookies) --> Cookie:" + mask(cookie));
            if (!TextUtils.isEmpty(cookie)) {
                CurrentUser.sCurrLoginCookie = cookie;
                result = true;
            }
        }
        return result;
    }

    public static void setCheckedUserPhone(boolean isChecked) {
        sIsCheckedUserPhone = isChecked;
    }

    public static void setCurrLoginAccount(String account) {
        CurrentUser.sCurrLoginAccount = account;
    }

    public static void setCurrLoginAccountType(int type) {
        CurrentUser.sCurrLoginAccountType = type;
    }

    public static void setNickName(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            CurrentUser.sNickName = null;
        } else {
            CurrentUser.sNickName = nickName;
        }
    }

    public static void setQid(String qid) {
        if (TextUtils.isEmpty(qid)) {
            CurrentUser.sQid = null;
        } else {
            CurrentUser.sQid = qid;
        }
    }

    public static void setUserMail(String mail) {
        if (TextUtils.isEmpty(mail)) {
            CurrentUser.sUserMail = null;
        } else {
            CurrentUser.sUserMail = mail;
        }
    }

    public static void setUserName(String userName) {

        LogUtil.d(TAG, "setUserName(String userName) --> userName = " + userName);
        if (TextUtils.isEmpty(userName)) {
            CurrentUser.sUserName = null;
        } else {
            CurrentUser.sUserName = userName;
        }
    }

    /**
     * Empty input clears the phone without touching the checked flag. A non-empty phone has a
     * leading +86 removed and raises the flag.
     */
    public static void setUserPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            CurrentUser.sUserPhone = null;
        } else {

            CurrentUser.sUserPhone = phone;

            if (phone.startsWith("+86")) {
                CurrentUser.sUserPhone = phone.substring(3);
            }

            CurrentUser.sIsCheckedUserPhone = true;
        }

        // For account type 2 the login account mirrors the stored phone, including becoming null
        // when the phone is cleared.
        int loginAccountType = getCurrLoginAccountType();
        if (loginAccountType == 2) {
            CurrentUser.sCurrLoginAccount = CurrentUser.sUserPhone;
        }

    }

    /**
     * Writes the same keys that refreshWidthJsonString reads. org.json's put with a null value
     * removes the key, so unset fields are left out of the output.
     */
    public static String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("cookie", CurrentUser.getCookie());
            obj.put("loginAccount", CurrentUser.getCurrLoginAccount());
            obj.put("loginType", CurrentUser.getCurrLoginAccountType());
            obj.put("qid", CurrentUser.getQid());
            obj.put("username", CurrentUser.getUserName());
            obj.put("usermail", CurrentUser.getUserMail());
            obj.put("userphone", CurrentUser.getUserPhone());
            obj.put("nickname", CurrentUser.getNickName());
            obj.put("isPhoneChecked", CurrentUser.isCheckedUserPhone());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = obj.toString();
        return result;
    }

    /**
     * 更新已登录用户
     */
    public static void updateCurrentUser(final Context context, final String account, final String userName, final String nickName, final String email, final String qid, final GetSecUserInfoListener listener) {
        // The profile is cleared first, so an empty qid leaves every profile field empty and
        // starts no request; the cookie is kept either way.
        clearAll();
        if (!TextUtils.isEmpty(qid)) {

            int loginType = AccountUtils.getAccountType(account);

            CurrentUser.sCurrLoginAccountType = loginType;
            CurrentUser.sCurrLoginAccount = account;

            CurrentUser.setQid(qid);

            if (!TextUtils.isEmpty(userName)) {
                CurrentUser.setUserName(userName);
            }

            if (!TextUtils.isEmpty(nickName)) {
                CurrentUser.setNickName(nickName);
            }

            if (!TextUtils.isEmpty(email)) {
                CurrentUser.setUserMail(email);
            }

            LogUtil.d(TAG, "userName=" + CurrentUser.getUserName());
            LogUtil.d(TAG, "nickName=" + CurrentUser.getNickName());
            LogUtil.d(TAG, "loginEmail=" + CurrentUser.getUserMail());

            switch (loginType) {
                // Type 1 stores the account as the mail, then starts a fresh security-info cycle
                // that reports to the listener.
                case 1:

                    CurrentUser.setUserMail(account);

                    CurrentUser.resetGetUserSecRetry();

                    doGetUserSecInfo(context, qid, listener);

                    break;
                // Type 2 stores the account as the phone, which also raises the checked flag. User
                // info is fetched only when neither name nor mail is known, and with a null
                // listener, so the caller's listener is not notified in this branch.
                case 2:

                    CurrentUser.setUserPhone(account);

                    if (TextUtils.isEmpty(CurrentUser.getUserName()) && TextUtils.isEmpty(CurrentUser.getUserMail())) {
                        CurrentUser.resetGetUserRetry();
                        doGetUserInfo(context, null);
                    }

                    break;
                // Type 4 stores the account as the user name and, like type 1, starts a fresh
                // security-info cycle.
                case 4:
                    CurrentUser.setUserName(account);

                    CurrentUser.resetGetUserSecRetry();

                    doGetUserSecInfo(context, qid, listener);

                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Called once per cycle: onGotSecUserInfo with the qid after a successful reply, or onFailed
     * after the last attempt fails.
     */
    public interface GetSecUserInfoListener {
        void onGotSecUserInfo(String qid);

        void onFailed();
    }

    public interface GetUserInfoListener {
        void onGotUserInfo();

        void onFailed();
    }

}
