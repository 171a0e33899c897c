/*
 * Initial setup step: it builds the dialog's views, shows the last account, then picks one login
 * route in order: Weibo auto-login, SDK auto-login, or a result code handed to the login
 * controller. Each route other than Weibo also sends a login statistic.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class AccountListRunnable implements Runnable {
    final LoginInputDialog dialog;

    public AccountListRunnable(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        LoginInputDialog.buildViews(this.dialog);
        LoginInputDialog.showLastAccount(this.dialog);
        // A true return from the Weibo attempt ends the run here, so no statistic is sent for that
        // route.
        if (!LoginInputDialog.tryAutoLoginWeibo(this.dialog)) {
            if (LoginInputDialog.tryAutoLoginBySdk(this.dialog)) {
                LoginInputDialog.doLogin(this.dialog, false);
                new LoginStatReporter(LoginInputDialog.getAutoLoginStatContext(this.dialog), LoginInputDialog.getLoginChannel(this.dialog)).sendStat("1");
            } else if (LoginInputDialog.isSecurityCodeShown(this.dialog) || !SdkSession.hasCachedLogin(LoginInputDialog.getLocalAccount(this.dialog))) {
                LoginInputDialog.getLoginController(this.dialog).onResult(2, null);
                new LoginStatReporter(LoginInputDialog.getManualLoginStatContext(this.dialog), LoginInputDialog.getLoginChannel(this.dialog)).sendStat("3");
            } else {
                SdkSession.hideKeyboard(LoginInputDialog.getActivity(this.dialog));
                LoginInputDialog.getLoginController(this.dialog).onResult(12, null);
                new LoginStatReporter(LoginInputDialog.getQuickLoginStatContext(this.dialog), LoginInputDialog.getLoginChannel(this.dialog)).sendStat("2");
            }
        }
    }
}
