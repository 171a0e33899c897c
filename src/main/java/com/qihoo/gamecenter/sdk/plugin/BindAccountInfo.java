/*
 * Holds the account name and Weibo profile of a bound login, and turns both into one JSON string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import org.json.JSONObject;

public final class BindAccountInfo {
    public String qihooAccount = null;
    public WeiboUserInfo weiboInfo = null;

    public BindAccountInfo() {
    }

    @Override
    public String toString() {
        // Any exception, including one from a null weiboInfo, is printed, and this starting value
        // is returned.
        String json = "";
        try {
            JSONObject jso = new JSONObject();

            jso.put("qihoo_account", qihooAccount);
            jso.put("weibo_info", weiboInfo.toJsonObject());
            json = jso.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }
}
