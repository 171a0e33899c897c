/*
 * Forwards a paged request for the user's weibo friends to the relation server and hands its
 * answer to the callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/** Execute 27: the friends of the user's bound weibo account (paged by start, count). */
public final class SinaWeiboFriendProvider implements PluginDispatcher {
    private final Context context;

    public SinaWeiboFriendProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(Context ctx, int requestCode, Intent intent, IDispatcherCallback callback) {
        // start and count are sent as plain fields as read from the intent (null when absent),
        // with no secret fields.
        new RelationCallTask(context, intent, "https://relation.example/5/sinaweibo/friends?",
                new String[] { "start", intent.getStringExtra("start"), "count", intent.getStringExtra("count") },
                new String[0], callback).execute();
    }
}
