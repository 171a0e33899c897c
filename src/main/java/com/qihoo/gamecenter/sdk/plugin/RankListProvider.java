package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/** Execute 22: the game's score rank over all players (paged by start, count); code 21 is the friends' rank. */
public final class RankListProvider implements PluginDispatcher {
    private final Context context;

    public RankListProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(Context ctx, int requestCode, Intent intent, IDispatcherCallback callback) {
        new RelationCallTask(context, intent, "https://relation.example/5/rank/getall?",
                new String[] { "start", intent.getStringExtra("start"), "count", intent.getStringExtra("count") },
                new String[0], callback).execute();
    }
}
