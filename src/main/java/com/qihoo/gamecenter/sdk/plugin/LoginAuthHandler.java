/*
 * Turns the content of an auth callback URI into a login or error notification for a
 * WeiboLoginTask. A reply that has code becomes errno 0, wrapped together with the agent's stored
 * response. A reply that has error_code becomes that number as errno.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginAuthHandler extends AuthTask {

    final WeiboLoginTask agent;

    LoginAuthHandler(WeiboLoginTask agent) {
        this.agent = agent;
    }

    @Override
    public final void handle(String uriString, Context context) {
        // The superclass handles the URI before the content string is read.
        super.handle(uriString, context);
        String auth = getContentString();
        // This stays true unless one of the two notify branches ran. So empty content, a reply
        // with neither key, a JSON error or a non-numeric error_code all end in notifyError(null).
        boolean failed = true;
        if (!TextUtils.isEmpty(auth)) {
            Logger.debug("AccountAgent", "LoginReqToSdk auth result=" + auth);
            try {
                Logger.debug("AccountAgent", "auth resultJson=" + auth);
                JSONObject jsonObject = new JSONObject(auth);
                JSONObject jObj;
                if (jsonObject.has("code")) {
                    jObj = new JSONObject();
                    jObj.put("errno", 0);
                    jObj.put("data", jsonObject);
                    jObj.put("user", agent.response);
                    agent.notifyLogin(jObj);
                    failed = false;
                } else if (jsonObject.has("error_code")) {
                    jObj = new JSONObject();
                    // For example, "10" gives errno 10, while "abc" throws NumberFormatException.
                    jObj.put("errno", Integer.valueOf(jsonObject.getString("error_code")));
                    agent.notifyError(jObj);
                    failed = false;
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            } catch (NumberFormatException e3) {
                e3.printStackTrace();
            }
        }
        if (failed) {
            agent.notifyError(null);
        }
    }
}
