/*
 * Plugin that invites a friend through a Weibo share. dispatch saves the intent, callback and
 * request code in fields, then runs WeiboShareRunnable on a new thread. That runnable validates
 * the extras and calls startWeiboShare, which routes the request through PluginConnector with
 * WeiboBindCallback3 as the reply handler. Every outcome returns through postResult, which posts
 * to the handler so the callback runs on the thread that built this plugin.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public final class InviteFriendByWeiboPlugin implements PluginDispatcher {
    Intent intent;
    IDispatcherCallback callback;
    int requestCode;
    String weiboUid;
    String pendingMessage;
    /**
     * Created with the constructor, so it binds to the looper of the constructing thread, which
     * therefore must have one.
     */
    private Handler handler = new Handler();
    Context context;

    public InviteFriendByWeiboPlugin(Context context2) {
        this.context = context2;
    }

    /**
     * Static entry point so the rebind path can restart the share with the plugin's saved request
     * code and intent.
     */
    static void startWeiboShare(InviteFriendByWeiboPlugin plugin, Context context2, int i, Intent intent2) {
        new PluginConnector(context2).dispatch(context2, i, intent2, new WeiboBindCallback3(plugin));
    }

    @Override // com.qihoo.gamecenter.sdk.plugin.PluginDispatcher
    public final void dispatch(Context context2, int i, Intent intent2, IDispatcherCallback iDispatcherCallback) {
        this.intent = intent2;
        this.callback = iDispatcherCallback;
        this.requestCode = i;
        new Thread(new WeiboShareRunnable(this)).start();
    }

    final void postResult(String str) {
        this.handler.post(new WeiboResultRunnable(this, str));
    }
}
