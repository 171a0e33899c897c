/*
 * Submits the reset-without-code form in the background and maps the JSON reply to a callback or a
 * tip. sendRequest encodes the typed new password with AccountEncoder and sends it as a GET,
 * together with the typed SMS code and the page's phone number. On errno 0, onPostExecute notifies
 * the password change and reports login name, plain new password and type "4" to the callback with
 * result 2. Other codes show a server message. A null, empty or unreadable reply gets the fixed
 * failure tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithoutSmsCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ResetNoSmsSubmitTask extends AsyncTask {
    final ResetPwdWithoutSmsCode page;

    public ResetNoSmsSubmitTask(ResetPwdWithoutSmsCode page) {
        this.page = page;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.sendRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        // Runs before any branch, so the progress is handled on every outcome.
        ResetPwdWithoutSmsCode.getProgress(page).execute2();
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                JSONObject jo = new JSONObject(resultStr);
                // A missing or non-numeric errno, or a missing errmsg, throws into the catch,
                // which leads to the fixed failure tip below.
                int errno = jo.getInt("errno");
                if (errno == 0) {
                    ViewUtils.onPasswordChanged(ResetPwdWithoutSmsCode.getActivity(page));
                    Map map = new HashMap();
                    map.put("login_name", ResetPwdWithoutSmsCode.getLoginAccount(page));
                    // The password is read from the input again at this point, so an edit made
                    // while the request ran would be reported instead of the submitted value.
                    map.put("login_pwd", ResetPwdWithoutSmsCode.getNewPwdInput(page).getText().toString());
                    map.put("login_type", "4");
                    ResetPwdWithoutSmsCode.getCallback(page).onResult(2, map);
                    return;
                } else {
                    int errType = ViewId.RESET_PWD_NEW_PWD_ID.ordinal();
                    String errorMsg = jo.getString("errmsg");
                    // Example: errno 1351 puts the tip on the SMS-code input, while errno 1360
                    // keeps it on the new-password input.
                    if (1352 == errno
                            || 1353 == errno
                            || 1351 == errno
                            || 1350 == errno) {
                        //这些错误码的提示显示在验证码输入框
                        errType = ViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal();
                    }
                    String showText = ResetPwdWithoutSmsCode.getServerErrorMessage(errno, errorMsg);
                    // If getServerErrorMessage yields empty text, no tip is shown, and the return
                    // below still skips the fallback.
                    if (!TextUtils.isEmpty(showText)) {
                        ResetPwdWithoutSmsCode.showTipOf(page, showText, errType);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ResetPwdWithoutSmsCode.showTipOf(page, "\u8bbe\u7f6e\u5931\u8d25", ViewId.RESET_PWD_NEW_PWD_ID.ordinal());
    }

    private String sendRequest() {
        String result;
        HttpApi serverAgent = HttpImageAgentImpl.getInstance(ResetPwdWithoutSmsCode.getActivity(page), ViewUtils.getHttpAgentParam());
        try {
            String smsCode = ResetPwdWithoutSmsCode.getSmsCodeInput(page).getText().toString();
            String password = ResetPwdWithoutSmsCode.getNewPwdInput(page).getText().toString();
            String hadEncodePassword = AccountEncoder.encode(password);
            ResetPwdWithoutSmsCode.getActivity(page);
            String url = LoginUtils2.buildFindPasswordUrl(
                    ResetPwdWithoutSmsCode.getPhoneNumber(page),
                    smsCode, hadEncodePassword,
                    IntentExtras.getInsdkVersion(ResetPwdWithoutSmsCode.getIntent(page)));
            result = serverAgent.get(url);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
