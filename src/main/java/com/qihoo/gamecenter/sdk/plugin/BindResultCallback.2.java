package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

/**
 * Ends the bind step begun by the weibo login callback; the loading dialog is always dismissed
 * first.
 */
final class BindResultCallback implements BindResultCallback2 {
    final WeiboLoginCallback parent;

    BindResultCallback(WeiboLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onBindResult(LoginResult result) {
        LoginInputDialog.getLoadingDialog(this.parent.parent.dialog).dismiss();
        // A null or failed result fills nothing; success fills the bound uid and access token.
        if (result != null && result.success) {
            LoginInputDialog.fillStoredAccount(this.parent.parent.dialog, result.account.uid, result.account.accessToken);
        }
    }
}
