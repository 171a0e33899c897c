/*
 * Starts a Weibo token login on a new thread and holds the state that the thread and its result
 * runnable share: context, intent, profile, callback, handler and HTTP client.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class LoginByWeiboTokenTask {
    Context context;
    Intent intent;
    LoginCallback4 loginCallback;
    WeiboUserInfo info;
    /**
     * The Handler binds to the Looper of the thread that builds the task, so the task must be
     * built on such a thread, and the callback runs there.
     */
    Handler handler = new Handler();
    RequestSender httpClient;

    public LoginByWeiboTokenTask(Context aContext, Intent aIntent) {
        context = aContext;
        intent = aIntent;
        httpClient = HttpClientFactory.getInstance(context, SdkSession.getSessionId());
    }

    public final void login(WeiboUserInfo info, LoginCallback4 callback) {
        Logger.debug("Plugin.weibo.LoginByWeiboTokenTask", "login Entry!");
        loginCallback = callback;
        this.info = info;
        // The callback and profile are stored before the thread starts, so the worker and
        // LoginResultRunnable both see them.
        new Thread(new LoginByWeiboTokenRunnable(this,info)).start();
    }
}
