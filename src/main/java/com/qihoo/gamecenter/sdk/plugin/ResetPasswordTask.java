/*
 * Sets a new password for the account in a PhoneRegistedDialog, then logs in with it on success.
 * doInBackground runs requestModifyPassword, an HTTP GET carrying the dialog's mobile account and
 * password, the encoded new password and the SDK version from the intent. onPostExecute calls
 * execute2 on the login progress and parses the reply. It either reports code 2 with login
 * credentials to the dialog's login callback, or clears the password field and shows a tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.PhoneRegistedDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ResetPasswordTask extends AsyncTask {
    final PhoneRegistedDialog dialog;
    final String password;

    public ResetPasswordTask(PhoneRegistedDialog dialog, String password) {
        this.dialog = dialog;
        this.password = password;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestModifyPassword();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The response body, or null when the request failed.
        String html = (String) result;
        PhoneRegistedDialog.getLoginProgress(this.dialog).execute2();
        if (!TextUtils.isEmpty(html)) {
            try {
                JSONObject json = new JSONObject(html);
                AppLog.debug("PhoneRegistedDialog", "modify pwd----HttpServerAgent=" + json);
                int errno = json.getInt("errno");
                String errmsg = json.optString("errmsg");
                // On success the plain new password is used to log in, not the encoded form sent
                // to the server.
                if (errno == 0) {
                    Map<String, String> params = new HashMap();
                    params.put("login_name", PhoneRegistedDialog.getMobileAccount(this.dialog));
                    params.put("login_pwd", this.password);
                    params.put("login_type", "4");
                    params.put("is_local_phone_account", "true");
                    PhoneRegistedDialog.getLoginCallback(this.dialog).onResult(2, params);
                    return;
                }
                // Server-reported error: the field is cleared and getServerErrorMessage maps errno
                // and errmsg to text, with reg_set_pwd_fail used when that text is empty.
                PhoneRegistedDialog.getPasswordInput(this.dialog).setText("");
                PhoneRegistedDialog phoneRegistedDialog = this.dialog;
                errmsg = PhoneRegistedDialog.getServerErrorMessage(errno, errmsg);
                PhoneRegistedDialog phoneRegistedDialog2 = this.dialog;
                if (TextUtils.isEmpty(errmsg)) {
                    errmsg = StringResolver.getString(PluginString.reg_set_pwd_fail);
                }
                PhoneRegistedDialog.showTipOf(phoneRegistedDialog2, errmsg);
                return;
            } catch (Exception e) {
            }
        }
        // Reached for a null or empty body, or when parsing throws, for example because errno is
        // missing; each case shows the generic failure tip.
        PhoneRegistedDialog.getPasswordInput(this.dialog).setText("");
        PhoneRegistedDialog.showTipOf(this.dialog, StringResolver.getString(PluginString.reg_set_pwd_fail));
    }

    private String requestModifyPassword() {
        // HTTP agent built from the dialog's activity and the session config.
        HttpApi mHttpServerAgent = HttpImageAgentImpl.getInstance(PhoneRegistedDialog.getActivity(this.dialog), SdkSession.getSessionConfig());
        try {
            return mHttpServerAgent.get(LoginUtils2.buildResetPasswordUrl(PhoneRegistedDialog.getMobileAccount(this.dialog), PhoneRegistedDialog.getMobilePassword(this.dialog), AccountEncoder.encode(this.password), IntentExtras.getInsdkVersion(PhoneRegistedDialog.getIntent(this.dialog))));
        } catch (Exception e) {
            // Any failure, including encoding or URL building, becomes null, which onPostExecute
            // treats as a generic failure.
            return null;
        }
    }
}
