/*
 * Finishes a phone-bind step for a weibo login. It always ends the login dialog's progress first,
 * then, only for a non-null successful result, logs in with the result account's weibo info and
 * qihoo account.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

/**
 * Ends the phone-bind step begun by the weibo login callback (weibo account not yet bound): the
 * progress is always hidden first; on success the bound account logs in with its weibo token.
 */
final class WeiboCellBindResultCallback implements BindResultCallback2 {
    final WeiboLoginCallback parent;

    WeiboCellBindResultCallback(WeiboLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onBindResult(LoginResult result) {
        LoginInputDialog.loginProgressOf(this.parent.parent.dialog).execute2();
        // A null or failed result leaves the dialog open with its progress ended.
        if (result != null && result.success) {
            LoginInputDialog.loginWithWeiboUser(this.parent.parent.dialog, result.account.weiboInfo, result.account.qihooAccount);
        }
    }
}
