/*
 * Handles a JSON network reply passed to handle. It parses the text, reports a non-zero error_code
 * with its error_msg through ViewUtils.handleError, and keeps the parsed object so that
 * getContentString and getResult can return its "content" object as text. Both getters return null
 * until handle has parsed a reply, or when content is missing or is not an object.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTask implements ResultHandler2 {
    

    private JSONObject json = null;
    private String networkResult;  

    private JSONObject getContentObject() {
        JSONObject c = null;
        try {
            c = json.getJSONObject("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return c;
    }
    
    public final String getContentString() {
        JSONObject c = null;
        if (json != null) {
            c = getContentObject();
            if (c != null) {
                AppLog.debug("BaseTaskTermination", "network content = " + c.toString());
                return c.toString();
            }
        }
        return null;
    }
    
    /** The reply's content ({"sc","bitmap"} for a captcha). */
    public final String getResult() {
        return getContentString();
    }

    @Override
    public void handle(String result, Context context) {
        networkResult = result;
        try {
            // If parsing fails, json keeps its earlier value, which is null on first use, so a bad
            // reply after a good one leaves the old reply in place.
            json =new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        checkErrorCode(json,context);
        AppLog.debug("BaseTaskTermination", "networkResult = " + networkResult);
        AppLog.debug("BaseTaskTermination", "json = " + (json != null ? json.toString() : "null"));
    }

    public void checkErrorCode(JSONObject json, Context context) {
        if (json != null) {              
            try {
                // A reply without error_code, or a non-zero code without error_msg, throws here
                // and is only printed, so no error is reported for it.
                int errno = json.getInt("error_code");
                if (errno != 0) {
                    String msg = json.getString("error_msg");
                    ViewUtils.handleError(context, errno, msg, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }  



}
