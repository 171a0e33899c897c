/*
 * Acts on an authorization result for OneKeyLoginDlg: a missing or invalid WeiboUserInfo only
 * calls execute2 on the dialog's login progress. A valid one starts LoginByWeiboTokenTask, whose
 * reply goes to WeiboLoginResultListener2, which reads dialog and request back from this object.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.OneKeyLoginDlg;

public final class AuthResultRunnable implements Runnable {
    final OneKeyLoginDlg dialog;
    final WeiboUserInfo request;

    public AuthResultRunnable(OneKeyLoginDlg dialog, WeiboUserInfo request) {
        this.dialog = dialog;
        this.request = request;
    }

    @Override
    public final void run() {
        if (this.request == null || !this.request.isValid()) {
            OneKeyLoginDlg.getLoginProgress(this.dialog).execute2();
        } else {
            new LoginByWeiboTokenTask(OneKeyLoginDlg.getPluginContext(this.dialog), OneKeyLoginDlg.getIntent(this.dialog)).login(this.request, new WeiboLoginResultListener2(this));
        }
    }
}
