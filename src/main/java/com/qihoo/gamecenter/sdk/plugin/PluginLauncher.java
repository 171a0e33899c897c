/*
 * Starts an AddFriendsTask for each dispatch and supplies the two static JSON steps that the task
 * applies to a decrypted reply. The task reads context and writes desKey on this launcher.
 * handleNewFriends hands the data.newfriends array to ViewUtils for caching and logging, while
 * parseWeiboInfo records the weibo bind state in CookieUtils2 and strips the token fields. Both
 * return their input unchanged when it is not valid JSON.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

public final class PluginLauncher implements PluginDispatcher {

    String desKey;
    Context context;

    public PluginLauncher(Context context) {
        this.context = context;
    }

    static String handleNewFriends(Context context, String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            JSONObject dataObj = jobj.optJSONObject("data");
            if (dataObj != null) {
                ViewUtils.cacheNewFriends(context, dataObj.optJSONArray("newfriends"));
                ViewUtils.logNewFriends(dataObj.optJSONArray("newfriends"));
            }
            // The text is re-serialized even when nothing changed, so key order and spacing may
            // differ from the input; newfriends itself stays in the reply.
            result = jobj.toString();

        } catch (Exception e) {
        }
        return result;
    }

    static String parseWeiboInfo(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            JSONObject dataObj = jobj.optJSONObject("data");
            if (dataObj != null) {
                String token = dataObj.optString("weibotoken", null);
                // A missing token reads as null here; a null or empty token sets nobind and leaves
                // result exactly as given.
                if (TextUtils.isEmpty(token)) {
                    AppLog.debug("Plugin.AddFriendsTask", "detect no weibo binded!");
                    CookieUtils2.setBindState("nobind");

                } else {
                    CookieUtils2.setExtra(token);
                    // A missing weiboexpire counts as 0. Example: data {weibotoken:"t",
                    // weiboexpire:1} stores "t" as the extra, sets bindexpire and returns the
                    // reply with both fields removed.
                    if (dataObj.optInt("weiboexpire", 0) == 0) {
                        AppLog.debug("Plugin.AddFriendsTask", "detect weibo token ok!");
                        CookieUtils2.setBindState("bindok");
                    } else {
                        AppLog.debug("Plugin.AddFriendsTask", "detect weibo token expire");
                        CookieUtils2.setBindState("bindexpire");
                    }
                    dataObj.remove("weibotoken");
                    if (dataObj.has("weiboexpire"))
                        dataObj.remove("weiboexpire");
                    result = jobj.toString();
                }
            }
        } catch (Exception e) {
            AppLog.error("Plugin.AddFriendsTask", "parseWeiboInfo Exception!", e);

        }
        return result;
    }

    @Override
    public final void dispatch(final Context context, final int flags, final Intent proxyIntent,
            final IDispatcherCallback callback) {
        AppLog.debug("Plugin.AddFriendsTask", "begin AddFriendsTask... ");

        AddFriendsTask task = new AddFriendsTask(this, proxyIntent, callback);

        task.execute();
    }
}
