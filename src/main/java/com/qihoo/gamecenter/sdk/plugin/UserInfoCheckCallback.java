/*
 * Finishes a Weibo login after a user-info modification step. The reply's username_modified flag
 * decides whether the Weibo user name or the original name is passed to loginWeiboAccount.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import org.json.JSONObject;

public final class UserInfoCheckCallback implements ModifyUserInfoCallback {
    final LoginInputDialog dialog;
    final String originalName;

    public UserInfoCheckCallback(LoginInputDialog dialog, String originalName) {
        this.dialog = dialog;
        this.originalName = originalName;
    }

    @Override
    public final void onModifyResult(String str, WeiboUserInfo weiboUserInfo) {
        String originalName = this.originalName;
        boolean usernameModified;
        try {
            // Any parse failure, including a null or malformed reply, falls back to false, so the
            // original name is kept.
            usernameModified = new JSONObject(str).optBoolean("username_modified", false);
        } catch (Exception e) {
            Logger.error("LoginInputDialog", "onModifyFinish Exception!", e);
            usernameModified = false;
        }
        String uname = usernameModified ? weiboUserInfo.uname : originalName;
        LoginInputDialog.loginWeiboAccount(dialog, weiboUserInfo, uname);
    }
}
