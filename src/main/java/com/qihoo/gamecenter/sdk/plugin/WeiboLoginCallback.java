/*
 * Parses the server reply to a Weibo token login made by WeiboUserRunnable and continues with that
 * runnable's dialog and user info. A zero error_code with zero content errno logs in with the user
 * name from the reply, and errno 5043 starts a phone-binding step. Every other outcome ends with
 * the loading dialog's execute2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class WeiboLoginCallback implements LoginCallback4 {
    final WeiboUserRunnable parent;

    WeiboLoginCallback(WeiboUserRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(String str) {
        Logger.debug("LoginInputDialog", "login by weibo id res: " + str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // A missing error_code reads as -1 and takes the failure branch, as does a missing
            // errno below.
            if (jSONObject.optInt("error_code", -1) == 0) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("content");
                int optInt = jSONObject2.optInt("errno", -1);
                if (optInt == 0) {
                    JSONObject jSONObject3 = jSONObject2.getJSONObject("user");
                    String userNameFromResult = LoginUtils2.getUserNameFromResult(jSONObject3);
                    // loginWeiboAccount runs only when check360UserInfo returns false; a true
                    // return leaves the follow-up to that check.
                    if (!LoginInputDialog.check360UserInfo(this.parent.dialog, parent.userInfo, jSONObject3, userNameFromResult)) {
                        LoginInputDialog.loginWeiboAccount(this.parent.dialog, this.parent.userInfo, userNameFromResult);
                    }
                } else if (5043 == optInt) {
                    // The loading dialog shows the binding message before either binding route
                    // starts.
                    LoginInputDialog.getLoadingDialog(this.parent.dialog).show(ResourceLookup.getString(PluginString.weibophone_bind_running2));
                    // With a cached login, the Weibo info is sent as text to the controller under
                    // code 13. Without one, a binding task runs, reporting through a
                    // WeiboCellBindResultCallback that wraps this callback.
                    if (SdkSession.hasCachedLogin(LoginInputDialog.getActivity(this.parent.dialog))) {
                        Map hashMap = new HashMap();
                        hashMap.put("weibo_info", this.parent.userInfo.toString());
                        LoginInputDialog.getLoginController(this.parent.dialog).onResult(13, hashMap);
                    } else {
                        new TryBindCellUserByWeiboTask(LoginInputDialog.getActivity(this.parent.dialog), LoginInputDialog.getLoginChannel(this.parent.dialog)).bind(this.parent.userInfo, true, new WeiboCellBindResultCallback(this));
                    }
                } else {
                    LoginInputDialog.getLoadingDialog(this.parent.dialog).execute2();
                    ToastUtil.show(LoginInputDialog.getToastContext(this.parent.dialog), "微博验证失败！", 80);
                }
            } else {
                LoginInputDialog.getLoadingDialog(this.parent.dialog).execute2();
            }
        } catch (Exception e) {
            Logger.error("LoginInputDialog", "onWeibUidLoginResult", e);
            LoginInputDialog.getLoadingDialog(this.parent.dialog).execute2();
        }
    }
}
