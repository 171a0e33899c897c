/*
 * Continues the OneKeyLoginDlg login after a user-info modification reply by calling
 * loginWithWeiboAccount. It uses request.uname when the JSON reports username_modified as true,
 * and the username captured at construction otherwise. A malformed reply is logged and counted as
 * not modified, so the login still goes ahead.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.OneKeyLoginDlg;

import org.json.JSONObject;

public final class UserInfoModifyCallback implements ModifyUserInfoCallback {
    final OneKeyLoginDlg dialog;
    final String username;

    public UserInfoModifyCallback(OneKeyLoginDlg dialog, String username) {
        this.dialog = dialog;
        this.username = username;
    }

    @Override
    public final void onModifyResult(String result, WeiboUserInfo request) {
        boolean modified = false;
        String username = this.username;
        try {
            modified = new JSONObject(result).optBoolean("username_modified", false);
        } catch (Exception e) {
            AppLog.error("OneKeyLoginDlg", "onModifyFinish Exception!", e);
        }
        if (modified) {
            username = request.uname;
        }
        OneKeyLoginDlg.loginWithWeiboAccount(this.dialog, request, username);
    }
}
