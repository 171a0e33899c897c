/*
 * Routes a login request by the current user state: with no logged-in user that has a name, it
 * reports failure; when BBSHelper.isBBSLogin() is true, it reports success at once; otherwise it
 * starts a LoginTask carrying this launcher.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.plugin.common.account.CurrentUser;

public final class LoginLauncher {
    public LoginCallback callback;
    Context context;
    Intent intent;

    public LoginLauncher(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public final void start() {
        if (CurrentUser.isLogin() && CurrentUser.hasUserName()) {
            // A null callback skips this shortcut, so the task still runs even when BBSHelper
            // reports a login.
            if (BBSHelper.isBBSLogin() && this.callback != null) {
                this.callback.onSuccess();
                this.callback.onFinish();
                return;
            }
            new LoginTask(this.context, this.intent).execute(new LoginTaskParam(this, (byte) 0), new String[0]);
        } else if (this.callback != null) {
            this.callback.onFailure();
            this.callback.onFinish();
        }
    }
}
