/*
 * Plain holder of account, token and newPassword strings tied to one dialog. The constructor nulls
 * the fields, then assigns the given values, which may themselves be null.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class TokenLoginParams {
    final LoginInputDialog dialog;
    public String account;
    public String token;
    public String newPassword;

    public TokenLoginParams(LoginInputDialog dialog, String str, String str2, String str3) {
        this.dialog = dialog;
        this.account = null;
        this.token = null;
        this.newPassword = null;
        this.account = str;
        this.token = str2;
        this.newPassword = str3;
    }
}
