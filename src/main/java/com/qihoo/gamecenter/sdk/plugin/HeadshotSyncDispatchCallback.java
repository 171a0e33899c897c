/*
 * Answers the bind-phone screen that AddFriendsProvider opens. It reads the screen's JSON result
 * for modify_headshot and then passes the original code, intent and callback kept in its fields to
 * one of two places. These are AddFriendsProvider.syncWeiboHeadshot or a new PluginLauncher.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * After the bind/headshot step of adding friends: syncs the weibo headshot when asked and not
 * done yet, else goes on with the original add-friends request.
 */
final class HeadshotSyncDispatchCallback implements IDispatcherCallback {
    final AddFriendsProvider provider;
    final Context context;
    final int originRequestCode;
    final Intent originIntent;
    final IDispatcherCallback originCallback;

    HeadshotSyncDispatchCallback(AddFriendsProvider addFriendsProvider, Context context, int i, Intent intent, IDispatcherCallback iDispatcherCallback) {
        this.provider = addFriendsProvider;
        this.context = context;
        this.originRequestCode = i;
        this.originIntent = intent;
        this.originCallback = iDispatcherCallback;
    }

    @Override // com.qihoo.gamecenter.sdk.common.IDispatcherCallback
    public final void onFinished(String str) {
        // A null result, unreadable JSON, modify_headshot false or a head shot already marked
        // synced all fall through to the plain dispatch.
        if (str != null) {
            try {
                boolean optBoolean = new JSONObject(str).optBoolean("modify_headshot", false);
                boolean sharedBoolean = PrefsStore.getSharedBoolean(this.context, "weibo_head_synced" + CookieUtils2.getCachedQid());
                if (optBoolean && !sharedBoolean) {
                    // Returning here leaves the dispatch to the sync's own callback, so the
                    // request goes on exactly once.
                    AddFriendsProvider.syncWeiboHeadshot(this.provider, this.context, this.originRequestCode, this.originIntent, this.originCallback);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new PluginLauncher(this.context).dispatch(this.context, this.originRequestCode, this.originIntent, this.originCallback);
    }
}
