/*
 * Turns the forum query response into a page load on the BBSView: forum_url is read from a JSON
 * content string nested in the response and loaded with the shared BBSHelper cookies.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;

import com.qihoo.gamecenter.plugin.common.task.BaseTaskTermination;
import com.qihoo.gamecenter.plugin.common.utils.JsonUtil;
import com.garvotor.outsdk.bbs.view.BBSView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ForumQueryTermination extends BaseTaskTermination {
    /**
     * Weak, so the view may be collected before the response arrives.
     */
    private WeakReference viewRef;

    public ForumQueryTermination(BBSView bbsView) {
        this.viewRef = new WeakReference(bbsView);
    }

    @Override
    public final void callBack(String result, Context context) {
        SdkLog.debug("BBSView", "QueryForumTask ----------------> result = " + result);
        JSONObject json = JsonUtil.toJSONObject(result);
        // Stays null when the response or its content fails to parse, and that null is still
        // passed to loadPage.
        String forumUrl = null;
        if (json != null) {
            JSONObject content = null;
            content = JsonUtil.toJSONObject(json.optString("content"));
            if (content != null) {
                String key = "forum_url";
                forumUrl = content.optString(key);
            }
        }

        BBSView view = (BBSView) this.viewRef.get();
        if (view != null) {
            BBSView.loadPage(view, forumUrl, BBSHelper.cookies);
        }

    }
}
