/*
 * Wraps an error number, message and optional JSON payload into a callback object whose error_code
 * is a string, next to error_msg and content.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseBuilder {

    public static String buildCallbackJson(int errNo, String errMsg,
            String json) {

        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // Empty or unparsable json leaves the object null, so content becomes an empty
                // string instead of failing; e.g. (0, "ok", null) gives error_code "0" and content
                // "".
                jsonObject = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildCallbackObject(errNo, errMsg, jsonObject).toString();
    }

    private static JSONObject buildCallbackObject(int errorNo, String errorMsg,
            JSONObject jsonObject) {

        String errNo = String.valueOf(errorNo);

        JSONObject json = new JSONObject();
        try {
            json.put("error_code", errNo);
            json.put("error_msg", errorMsg);
            json.put("content", jsonObject == null ? "" : jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("JsonUtil", "getCallbackJsonData,result is " + json);
        return json;

    }
}
