/*
 * Dispatches each call to a new CheckBindSinaWeiboTask built with this host, the proxy intent and
 * the callback, and starts it with AsyncTask.execute. The context and flags passed to dispatch are
 * not forwarded.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public final class PluginHost implements PluginDispatcher {

    String activityClassName = "com.qihoo.gamecenter.sdk.buildin.activity.ContainerActivity";
    String desKey;

    Context context;

    public PluginHost(Context context) {
        this.context = context;
    }

    @Override
    public final void dispatch(final Context context, final int flags, final Intent proxyIntent,
            final IDispatcherCallback callback) {
        AppLog.debug("Plugin.CheckBindSinaWeiboTask", "begin CheckBindSinaWeiboTask... ");

        CheckBindSinaWeiboTask task = new CheckBindSinaWeiboTask(this, proxyIntent, callback);

        task.execute();
    }


}
