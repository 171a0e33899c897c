package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Execute 32: sends a chat message or a gift (extra type "chat" or "gift") with content and
 * addfield to the user qid through the message service; answers its JSON.
 */
public final class SendMessageHandler implements PluginDispatcher {
    private final Context context;

    public SendMessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(Context ctx, int requestCode, Intent intent, IDispatcherCallback callback) {
        new RelationCallTask(context, intent, "https://relation.api.example/5/message/send?", new String[0],
                new String[] { "uid", intent.getStringExtra("qid"), "type", intent.getStringExtra("type"),
                        "content", intent.getStringExtra("content"), "addfield", intent.getStringExtra("addfield") },
                callback).execute();
    }
}
