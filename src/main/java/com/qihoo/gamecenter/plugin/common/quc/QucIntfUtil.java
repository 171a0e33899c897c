/*
 * Builds signed, encrypted passport request URLs. getPassortUrl merges the caller's parameters
 * with from, v and an optional format, sorts them by key, and signs the joined pairs plus a secret
 * key with lowercase MD5. It then appends sig, encrypts the whole query with EncryptUtil, and
 * places it after the passport prefix, with from added in the clear. getQucFrom derives the from
 * value from an app id. The result is null when the input is empty or encryption yields nothing.
 */
package com.qihoo.gamecenter.plugin.common.quc;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.GarvoTorMd5Util;
import com.qihoo.gamecenter.plugin.common.utils.EncryptUtil;
import com.qihoo.gamecenter.plugin.common.utils.LogUtil;
import com.qihoo.gamecenter.plugin.common.utils.Utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class QucIntfUtil {
    
    private static final boolean IS_ONLINE = true;
    private static final String ONLINE_DES_PRIVATE_KEY = "PLACEHOL";
    private static final String ONLINE_FROM_PREFIX = "mpc_open_ms_";
    private static final String ONLINE_SECRECT_KEY = "PLACEHOLDER_SECRET_KEY";
    private static final String PASSPORT_URL_PREFIX = "https://passport.example/api.php?parad=";
    private static final String SOCIAL_DES_PRIVATE_KEY = "PLACEHOL";
    private static final String SOCIAL_FROM_PREFIX = "mpc_yxhezi_and_";
    private static final String SOCIAL_SECRECT_KEY = "PLACEHOLDER_SOCIAL_SECRET_KEY";
    private static final String TAG = "QucIntfUtil";
    
    private static String getDesPrivateKey() {
        return ONLINE_DES_PRIVATE_KEY;
    }

    private static String getFromPrefix() {
        return ONLINE_FROM_PREFIX;
    }

    /**
     * Same as the three-argument form with format fixed to "json".
     */
    public static String getPassortUrl(Map map, int appId) {
        return getPassortUrl(map, appId, "json");
    }

    /**
     * Returns null for a null or empty map or a negative appId. With map {b=2,a=1} and appId 5,
     * the query is "a=1&b=2&format=json&from=<prefix>5&v=<ua>&sig=<md5>".
     */
    public static String getPassortUrl(Map map, int appId, String format) {
        String url = null;
        if (map != null && map.size() > 0 && appId >= 0) {
            // 参数按key升序排列，用于计算签名
            TreeMap<String, String> params = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            // from, v and format are put after putAll, so caller entries with those keys are
            // overwritten.
            params.putAll(map);
            String from = getQucFrom(appId);
            params.put("from", from);
            params.put("v", Utils.getVersionUA());
            if (!TextUtils.isEmpty(format)) {
                params.put("format", format);
            }
            StringBuilder query = new StringBuilder();
            StringBuilder signSource = new StringBuilder();
            // The signature source joins the pairs with no separators, for example
            // "a=1b=2format=json...". The query separates the same pairs with '&'.
            for (String key : params.keySet()) {
                StringBuilder pair = new StringBuilder().append(key).append('=').append(params.get(key));
                signSource.append(pair);
                query.append(pair).append('&');
            }
            // The secret key is appended after the last pair before hashing, so the same
            // parameters always give the same sig.
            String sig = GarvoTorMd5Util.md5LowerCase(signSource.append(getSecretKey()).toString());
            query.append("sig=").append(sig);
            url = getPassportUrl(query.toString(), from);
        }
        return url;
    }

    /**
     * The encrypted query is URL-prefixed and the plain from is appended. An empty encryption
     * result gives null.
     */
    private static String getPassportUrl(String query, String from) {
        String url = null;
        String encrypted = EncryptUtil.qucEncryptStr(query, getDesPrivateKey());
        if (!TextUtils.isEmpty(encrypted)) {
            url = PASSPORT_URL_PREFIX + encrypted + "&from=" + from;
            LogUtil.d(TAG, "passportUrl built, from=" + from);
        }
        return url;
    }

    /**
     * appId 7 gives the prefix plus "7". Zero or negative ids give the prefix plus "default", so
     * appId 0, which getPassortUrl accepts, signs as "default".
     */
    public static String getQucFrom(int appId) {
        return appId > 0 ? getFromPrefix() + appId : getFromPrefix() + "default";
    }

    public static String getQucFrom(Context context) {
        return getQucFrom(Utils.getAppId(context));
    }

    private static String getSecretKey() {
        return ONLINE_SECRECT_KEY;
    }
}
