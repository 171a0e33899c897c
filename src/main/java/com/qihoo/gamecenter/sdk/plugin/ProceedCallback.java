/*
 * Callback that, when it finishes, ignores its result and dispatches the original request again
 * through a new PluginLauncher. It reuses the saved context, request code, intent and callback, so
 * the first caller's callback gets the final outcome.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class ProceedCallback implements IDispatcherCallback {
    final AddFriendsProvider provider;
    final Context context;
    final int originRequestCode;
    final Intent originIntent;
    final IDispatcherCallback originCallback;

    ProceedCallback(AddFriendsProvider addFriendsProvider, Context context, int i, Intent intent, IDispatcherCallback iDispatcherCallback) {
        this.provider = addFriendsProvider;
        this.context = context;
        this.originRequestCode = i;
        this.originIntent = intent;
        this.originCallback = iDispatcherCallback;
    }

    @Override // com.qihoo.gamecenter.sdk.common.IDispatcherCallback
    public final void onFinished(String str) {
        // The result string is not examined, so every outcome of the prior step leads to the
        // relaunch.
        new PluginLauncher(this.context).dispatch(this.context, this.originRequestCode, this.originIntent, this.originCallback);
    }
}
