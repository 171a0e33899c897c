/*
 * Runs the phone-number registration request off the UI thread and turns the server's JSON reply
 * into either a success callback or a tip on the wait-for-code dialog. doInBackground calls
 * sendRequest, which reads the typed code, stores a newly generated password into the dialog's
 * SMS-code slot and sends a GET built from these values. onPostExecute then reads errno from the
 * reply. Because sendRequest writes that slot before the request, the success map later reads back
 * the same generated value.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.RegWaitSmsCodeDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RegSubmitTask extends AsyncTask {
    final RegWaitSmsCodeDialog dialog;
    
    public RegSubmitTask(RegWaitSmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.sendRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String resultStr = (String) result;
        // The progress call runs before any branch, so it happens on success, on error codes and
        // on unreadable replies alike.
        RegWaitSmsCodeDialog.getProgress(dialog).execute2();
        if (!TextUtils.isEmpty(resultStr)) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(resultStr);
                AppLog.debug("RegWaitSmsCodeDialog", "modify pwd----HttpServerAgent=" + jsonObj);
                // getInt throws when errno is missing or not numeric. The empty catch below then
                // swallows it, and control falls through to the network-error tip at the end.
                int errno = jsonObj.getInt("errno");
                String errmsg = jsonObj.optString("errmsg");
                if (errno == 0) {
                    Map map = new HashMap();
                    map.put("mobile_phone_number", RegWaitSmsCodeDialog.getPhoneNumber(dialog));
                    // This is the value sendRequest generated and stored, not the digits typed
                    // into the code box.
                    map.put("mobile_password", RegWaitSmsCodeDialog.getSmsCode(dialog));
                    map.put("register_type", "4");
                    RegWaitSmsCodeDialog.getCallback(dialog).onResult(5, map);
                    return;
                }
                String errMsgInfo;
                // 错误码 5010 不显示服务端返回的信息
                if (5010 == errno) {
                    errMsgInfo = "";
                } else {
                    errMsgInfo = RegWaitSmsCodeDialog.getErrorMessage(errno, errmsg);
                }
                if (TextUtils.isEmpty(errMsgInfo)) {
                    errMsgInfo = StringResolver.getString(PluginString.reg_network_error);
                }
                RegWaitSmsCodeDialog.showTipOn(dialog, errMsgInfo);
                return;
            } catch (Exception e) {
            }
        }
        // Reached when the reply is null or empty, which includes sendRequest returning null on
        // any exception, or when parsing throws.
        RegWaitSmsCodeDialog.showTipOn(dialog, StringResolver.getString(PluginString.reg_network_error));
    }

    /**
     * 发起手机号注册请求，并返回注册结果，以Json形式
     */
    private String sendRequest() {
        HttpApi mServerAgentHad = HttpImageAgentImpl.getInstance(RegWaitSmsCodeDialog.getActivity(dialog), ViewUtils.getHttpAgentParam());
        String smsHadEncode = null;
        try {
            // The raw text of the code input is what goes into the URL as its fourth argument.
            smsHadEncode = RegWaitSmsCodeDialog.getCodeInput(dialog).getText().toString();
            RegWaitSmsCodeDialog.setSmsCode(dialog, ViewUtils.generatePassword());
            String url = AccountUrls.buildSmsRegisterUrl(RegWaitSmsCodeDialog.getHostContext(dialog),
                    RegWaitSmsCodeDialog.getPhoneNumber(dialog), RegWaitSmsCodeDialog.getSmsCode(dialog),
                    smsHadEncode, IntentExtras.getInsdkVersion(RegWaitSmsCodeDialog.getIntent(dialog)));
            return mServerAgentHad.get(url);
        } catch (Exception e) {
            return null;
        }
    }

}
