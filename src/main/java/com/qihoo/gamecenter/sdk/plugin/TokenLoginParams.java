package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

/**
 * Holds the token, account and password for a token login.
 */
public final class TokenLoginParams {
    final LoginInputDialog dialog;
    private String qtToken;
    public String account;
    public String password;

    public TokenLoginParams(LoginInputDialog dialog, String str, String str2, String str3) {
        this.dialog = dialog;
        // The null assignments are overwritten right after by the constructor arguments.
        this.qtToken = null;
        this.account = null;
        this.password = null;
        this.qtToken = str;
        this.account = str2;
        this.password = str3;
    }
}
