/*
 * Starts a Weibo token login for the given user info and hands itself to WeiboLoginCallback, which
 * reads its dialog and userInfo. Null or invalid user info skips the request and only calls the
 * loading dialog's execute2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class WeiboUserRunnable implements Runnable {
    final LoginInputDialog dialog;
    final WeiboUserInfo userInfo;

    public WeiboUserRunnable(LoginInputDialog dialog, WeiboUserInfo userInfo) {
        this.dialog = dialog;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        if (this.userInfo != null && this.userInfo.isValid()) {
            new LoginByWeiboTokenTask(LoginInputDialog.getContext(this.dialog), LoginInputDialog.getLoginChannel(this.dialog)).login(this.userInfo, new WeiboLoginCallback(this));
        } else {
            LoginInputDialog.getLoadingDialog(this.dialog).execute2();
        }
    }
}
