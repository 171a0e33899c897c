/*
 * Supplies the pieces HttpAsyncTask asks for: a POST to a fixed URL with a signed, key-sorted
 * parameter map, no GET URL and no parsed response object. The user id is argument 0 and the stat
 * text is argument 1.
 */
package com.qihoo.gamecenter.plugin.common.task;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.utils.Utils;

/**
 * Uploads the pay screen's counted events ("key-count|key-count") for a user to the pay server.
 * Arguments: user id, stat text.
 */
public final class OAFrontSecurity extends HttpAsyncTask {

    public OAFrontSecurity(Context context, HttpListener listener, boolean isPost) {
        super(context, listener, isPost);
    }

    @Override
    protected Map getPostParams(Context context, String... pars) {
        String stat = getParam(1, pars);
        // With an empty or missing stat, no map is built, and the app key and signature are never
        // read.
        if (TextUtils.isEmpty(stat)) {
            return null;
        }
        // A TreeMap keeps the keys sorted, which getSignedParams needs to build its signing string
        // in key order.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("user_id", getParam(0, pars));
        map.put("stat", stat);
        map.put("app_key", Utils.getAppKey(context));
        // The returned query string is discarded. What matters is the sign entry that
        // getSignedParams puts into this same map.
        Utils.getSignedParams(map, Utils.getPrivateKey(context));
        return map;
    }

    @Override
    protected String getGetUrl(Context context, String... pars) {
        return null;
    }

    @Override
    protected String getPostUrl() {
        return "https://openapi.paysdk.example/mobile/front_security.json";
    }

    @Override
    protected Object getHttpResp(JSONObject json) {
        return null;
    }
}
