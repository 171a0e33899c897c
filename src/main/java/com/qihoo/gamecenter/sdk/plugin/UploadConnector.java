/*
 * Sends the player's score to the rank upload endpoint and hands the server's JSON to the
 * callback.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/** Execute 20: uploads the player's score (extra score) to the rank service; answers its JSON. */
public final class UploadConnector implements PluginDispatcher {
    private final Context context;

    public UploadConnector(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(Context ctx, int requestCode, Intent intent, IDispatcherCallback callback) {
        // The score goes as the only secret field and there are no plain fields; a missing extra
        // is passed on as null.
        new RelationCallTask(context, intent, "https://relation.example/5/rank/upload?", new String[0],
                new String[] { "score", intent.getStringExtra("score") }, callback).execute();
    }
}
