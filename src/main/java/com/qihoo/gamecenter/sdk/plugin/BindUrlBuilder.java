/*
 * Builds the passport request URL that binds a phone account with an SMS code. The account, code
 * and qid, plus a fixed type "2" and the accountBind method, go into a parameter map.
 * QucIntfUtil.getPassortUrl turns that map into a URL for the app id read from the context.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.quc.QucIntfUtil;

import java.util.HashMap;
import java.util.Map;

public final class BindUrlBuilder {
    private static final String BINDTAG = "BindUtils";

    public static String buildAccountBindUrl(Context context, String account,
            String smscode, String qid) {

        AppLog.info(BINDTAG, "account = " + account);
        AppLog.info(BINDTAG, "smscode = " + smscode);
        AppLog.info(BINDTAG, "qid = " + qid);

        Map<String, String> params = new HashMap<String, String>();
        params.put("account", account);
        params.put("type", "2");
        params.put("smscode", smscode);
        params.put("qid", qid);
        params.put("method", "CommonAccount.accountBind");

        return QucIntfUtil.getPassortUrl(params, AppIdReader.getAppId(context));
    }
}
