/*
 * Turns a phone-verification reply into a login request for OneKeyLoginDlg. It first calls
 * execute2 on the login progress, then parses the JSON string stored under "result". It reports
 * code 2 to the dialog's login listener with a map chosen by errno: password credentials, token
 * credentials, or an error message.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.OneKeyLoginDlg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PhoneVerifyCallback implements ResultCallback2 {
    final OneKeyLoginDlg dialog;

    public PhoneVerifyCallback(OneKeyLoginDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Map result) {
        Map params;
        // Runs before parsing, so it happens even when the result cannot be read.
        OneKeyLoginDlg.getLoginProgress(this.dialog).execute2();
        try {
            String json = (String) result.get("result");
            JSONObject jo = new JSONObject(json);
            // getInt throws when errno is missing; the catch below only prints the trace, so the
            // listener is never called in that case.
            int code = jo.getInt("errno");
            AppLog.debug("OneKeyLoginDlg", "reg result code: " + Integer.toString(code));
            switch (code) {
                case 0:
                    // errno 0 supplies mobile and randpwd as the login name and password; any
                    // missing field throws and ends in the catch.
                    String mobile = jo.getString("mobile");
                    String randPwd = jo.getString("randpwd");
                    String qid = jo.getString("qid");
                    // Both success branches call this before reporting to the listener.
                    SdkSession.prepareAutoLogin(OneKeyLoginDlg.getActivity(this.dialog));
                    params = new HashMap();
                    params.put("login_name", mobile);
                    params.put("login_pwd", randPwd);
                    // Both success maps share login_type 4, is_local_phone_account and
                    // show_auto_login_progress; only the credential keys differ.
                    params.put("login_type", "4");
                    params.put("is_local_phone_account", "true");
                    params.put("show_auto_login_progress", "true");
                    OneKeyLoginDlg.getLoginListener(this.dialog).onResult(2, params);
                    return;
                case 1037:
                    // the server returned a temporary login token instead of a password
                    String tmpToken = jo.getString("tmptoken");
                    // The account comes from mobile here too, but is stored under
                    // token_login_account rather than login_name.
                    String mobile2 = jo.getString("mobile");
                    SdkSession.prepareAutoLogin(OneKeyLoginDlg.getActivity(this.dialog));
                    params = new HashMap();
                    params.put("token_login_account", mobile2);
                    params.put("token_login_token", tmpToken);
                    params.put("login_type", "4");
                    params.put("is_local_phone_account", "true");
                    params.put("show_auto_login_progress", "true");
                    OneKeyLoginDlg.getLoginListener(this.dialog).onResult(2, params);
                    return;
                // Any other errno, for example 1, sends the phone_check_failed text with
                // show_one_key_reg set to false and no credentials.
                default:
                    params = new HashMap();
                    params.put("show_error_msg", StringResolver.getString(PluginString.phone_check_failed));
                    params.put("show_one_key_reg", "false");
                    OneKeyLoginDlg.getLoginListener(this.dialog).onResult(2, params);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
