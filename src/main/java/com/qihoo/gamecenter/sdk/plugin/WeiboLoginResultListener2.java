/*
 * Interprets the server reply to a token login started by AuthResultRunnable, reading the dialog
 * and WeiboUserInfo back from that runnable. The reply is nested: an outer error_code, then an
 * errno inside content. errno 0 extracts the username and either leaves the flow to
 * checkUserInfoAndModify or logs in directly. errno 5043 hands the request to the login listener
 * as code 13, and every other outcome ends with execute2 on the login progress.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.plugin.common.utils.ToastUtil;
import com.qihoo.gamecenter.sdk.plugin.login.view.OneKeyLoginDlg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class WeiboLoginResultListener2 implements LoginCallback4 {
    final AuthResultRunnable task;

    WeiboLoginResultListener2(AuthResultRunnable task) {
        this.task = task;
    }

    @Override
    public final void onResult(String jsonString) {
        AppLog.debug("OneKeyLoginDlg", "login by weibo id res: " + jsonString);
        try {
            JSONObject rs = new JSONObject(jsonString);
            // A missing error_code defaults to -1, so only an explicit 0 reaches the inner checks.
            if (rs.optInt("error_code", -1) == 0) {
                JSONObject jsonContent = rs.getJSONObject("content");
                int errno = jsonContent.optInt("errno", -1);
                if (errno == 0) {
                    JSONObject user = jsonContent.getJSONObject("user");
                    String username = LoginUtils2.getUserNameFromResult(user);
                    // Only a false return leads to an immediate loginWithWeiboAccount; on true
                    // this listener does nothing further.
                    if (!OneKeyLoginDlg.checkUserInfoAndModify(this.task.dialog, this.task.request, user, username)) {
                        OneKeyLoginDlg.loginWithWeiboAccount(this.task.dialog, this.task.request, username);
                    }
                } else if (5043 == errno) {
                    Map<String, String> params = new HashMap();
                    // The request travels as its toString form under weibo_info.
                    params.put("weibo_info", this.task.request.toString());
                    OneKeyLoginDlg.getLoginListener(this.task.dialog).onResult(13, params);
                } else {
                    // Other errno values, including -1 when content has no errno, show a fixed
                    // toast and then call execute2.
                    ToastUtil.show(OneKeyLoginDlg.getContext(this.task.dialog), "\u5fae\u535a\u9a8c\u8bc1\u5931\u8d25\uff01", 80);
                    OneKeyLoginDlg.getLoginProgress(this.task.dialog).execute2();
                }
            } else {
                OneKeyLoginDlg.getLoginProgress(this.task.dialog).execute2();
            }
        } catch (Exception e) {
            // Parse failures, such as a missing content or user object, are logged and then end
            // the same way as a rejected reply.
            AppLog.error("OneKeyLoginDlg", "onWeibUidLoginResult", e);
            OneKeyLoginDlg.getLoginProgress(this.task.dialog).execute2();
        }
    }
}
