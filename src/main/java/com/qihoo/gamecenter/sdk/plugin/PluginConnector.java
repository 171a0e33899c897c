package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Execute 26: posts weibo_content (with the picture file weibo_content_pic, if any) to the user's
 * bound weibo account through the relation server. Errno -11 means the weibo token expired.
 */
public final class PluginConnector implements PluginDispatcher {
    private final Context context;

    public PluginConnector(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(Context ctx, int requestCode, Intent intent, IDispatcherCallback callback) {
        RelationCallTask task = new RelationCallTask(context, intent, "https://relation.example/5/sinaweibo/share?",
                new String[0], new String[] { "content", intent.getStringExtra("weibo_content") }, callback);
        task.uploadPath = intent.getStringExtra("weibo_content_pic");
        task.execute();
    }
}
