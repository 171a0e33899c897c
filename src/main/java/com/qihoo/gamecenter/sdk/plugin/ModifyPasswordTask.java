/*
 * Runs a password-change request on a worker thread and handles the reply on the UI thread.
 * doInBackground builds a URL from the dialog's login name, its server URL and the new password,
 * fetches it through HttpApi and returns the response text, or null if any step throws.
 * onPostExecute first calls execute2 on the dialog's loading view and then parses the reply as
 * JSON. Errno 0 hands the account fields to the dialog's callback; any other errno, a parse error
 * or an empty or null reply clears the password input and shows a toast.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ModifyPasswordTask extends AsyncTask{
    /**
     * Both fields are set once in the constructor and read on the worker thread and the UI thread;
     * the password goes into the request URL and, on success, into the result map.
     */
    final SetPasswordDialog dialog;
    final String password;
    public ModifyPasswordTask(SetPasswordDialog setPasswordDialog, String s) {
        super();
        dialog = setPasswordDialog;
        password = s;
    }

    private String sendModifyRequest() {
        HttpApi httpretuester =
                HttpImageAgentImpl.getInstance(SetPasswordDialog.getActivity(dialog),  ViewUtils.getRequestConfig());
        String result = null;
        try {
            SetPasswordDialog.getActivity(dialog);
            String s = SetPasswordDialog.getLoginName(dialog);
            String url = SetPasswordDialog.getServerUrl(dialog);
            String modifyPasswordUrl = AccountUrls.buildModifyPwdUrl(s, url, password);

            result = httpretuester.get(modifyPasswordUrl);
        } catch (Exception e) {
            // Any failure, including one from building the URL, becomes null, so onPostExecute
            // takes its empty-reply branch instead of the task failing.
            result = null;
        }


        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs on the AsyncTask worker thread; the returned String, or null, is the value
        // onPostExecute receives.
        return sendModifyRequest();
    }

    @Override
    protected final void onPostExecute(Object res) {
        String responseString = (String)res;
        // Called before any branch, so it runs for every outcome, including an empty reply.
        SetPasswordDialog.getLoadingView(dialog).execute2();
        if(!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject responseResult = new JSONObject(responseString);
                AppLog.debug("SetPasswordDialog", "modify pwd----HttpServerAgent="+responseResult);
                // getInt throws when errno is missing or not numeric, which lands in the catch
                // below; optString returns an empty string for a missing errmsg instead of
                // throwing.
                int errno = responseResult.getInt("errno");
                String errmsg = responseResult.optString("errmsg");
                if (errno == 0) {
                    Map map = new HashMap();
                    map.put("login_name", SetPasswordDialog.getLoginName(dialog));
                    map.put("login_pwd", password);
                    // Result code 2 carries these four entries; login_type "4" and
                    // is_local_phone_account "true" are fixed on every success, while the name and
                    // password come from the dialog and this task.
                    map.put("login_type", "4");
                    map.put("is_local_phone_account", "true");
                    SetPasswordDialog.getCallback(dialog).onResult(2, map);
                } else {
                    SetPasswordDialog.getPasswordInput(dialog).setText("");
                    Activity activity = SetPasswordDialog.getActivity(dialog);
                    String isRelative = SetPasswordDialog.getThemeName(dialog);
                    // The server's errmsg is shown when present; an empty one falls back to the
                    // generic reg_set_pwd_fail text.
                    String textStr = TextUtils.isEmpty(errmsg)
                            ? StringResolver.getString(PluginString.reg_set_pwd_fail) : errmsg;
                    int duration = 1;
                    int gravity = 80;
                    ToastUtil2.showToast(activity, isRelative, textStr, duration, gravity);
                }
            } catch (Exception e) {
                // Same handling as a non-zero errno, but always with the generic text, since
                // errmsg may not have been read before the throw.
                SetPasswordDialog.getPasswordInput(dialog).setText("");
                Activity activity = SetPasswordDialog.getActivity(dialog);
                String isRelative = SetPasswordDialog.getThemeName(dialog);
                String textStr = StringResolver.getString(PluginString.reg_set_pwd_fail);
                int duration = 1;
                int gravity = 80;
                ToastUtil2.showToast(activity, isRelative, textStr, duration, gravity);
            }
        } else {
            // Empty or null reply, which includes the null returned when the request threw.
            SetPasswordDialog.getPasswordInput(dialog).setText("");
            Activity activity = SetPasswordDialog.getActivity(dialog);
            String isRelative = SetPasswordDialog.getThemeName(dialog);
            String textStr = StringResolver.getString(PluginString.reg_set_pwd_fail);
            int duration = 1;
            int gravity = 80;
            ToastUtil2.showToast(activity, isRelative, textStr, duration, gravity);
        }

    }
}
