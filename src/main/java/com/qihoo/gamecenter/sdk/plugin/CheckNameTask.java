/*
 * Checks in the background whether a name typed on the registration screen already belongs to an
 * account, then updates that screen from the reply. doInBackground builds key=value parameters,
 * sorts them, signs their concatenation and sends a GET request; onPostExecute runs on the UI
 * thread, reads errno from the JSON reply and shows a tip or the security-code row on the
 * RegisterName passed to the constructor.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.register.rapid.RegisterName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckNameTask extends AsyncTask<Object, Void, String> {
    final String account;
    final RegisterName name;

    public CheckNameTask(RegisterName register, String name) {
        this.name = register;
        account = name;
    }

    @Override
    protected final String doInBackground(Object[] datas) {
        List<String> params = new ArrayList<String>();
        params.add("method=CommonAccount.checkAccountExist");
        params.add("account=" + account);
        // type is 1 when the screen is in email mode and 4 otherwise.
        params.add("type=" + ((RegisterName.isEmailMode(name)) ? 1 : 4));
        params.add("from=" + LoginConfig.getChannel());
        params.add("v=0.6");
        params.add("format=json");
        // The Collator sort fixes one order before the loop, so the signed string and the query
        // string list the parameters in the same order.
        Collections.sort(params, new ParamOrderComparator(this));
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        // sb2 joins each parameter with no separator and uses the raw account, and that string is
        // what gets signed; sb adds a leading '&' to each and swaps in the account as urlEncode
        // returns it.
        for (String param : params) {
            sb2.append(param);
            if (param.startsWith("account=")) {
                sb.append("&account=").append(SignatureEncoder.urlEncode(account));
            } else {
                sb.append("&").append(param);
            }
        }
        sb.append("&sig=").append(SignatureEncoder.digestWithSalt(sb2.toString(), "YOUR_SIGN_SECRET"));
        // Drops the '&' left by the first append so that the query starts with a key.
        sb.delete(0, 1);
        RequestSender client = HttpClientFactory.getInstance(RegisterName.getActivity(name), SdkSession.getClientConfig());
        Logger.debug("RegisterName", "asyncCheckName--http:https://login.account.example/intf.php?" + sb.toString());
        return client.get("https://login.account.example/intf.php?" + sb.toString());
    }

    @Override
    protected final void onPostExecute(String json) {
        String temp = json;
        Logger.info("RegisterName", "Async Check result: ++++++++++++++++ " + temp);
        // An empty or null reply skips every tip but still reaches the IME update below.
        if (!TextUtils.isEmpty(temp)) {
            try {
                int errno = new JSONObject(temp).optInt("errno");
                Logger.info("RegisterName", "Async Check: " + errno);
                // errno 5010 shows the security-code row (0 is VISIBLE) and requests a code, while
                // 225 and 1037 show name tips; any other errno, including a missing one read as 0,
                // shows nothing.
                if (errno == 5010) {
                    RegisterName.setVerifyRequired(name);
                    RegisterName.getSecurityCodeRow(name).setVisibility(0);
                    RegisterName.triggerSecurityCodeRequest(name);
                    RegisterName.showTip(name, ResourceLookup.getString(PluginString.reg_verify_need), RegisterName.getSecurityCodeRow(name));
                } else if (errno == 225) {
                    RegisterName.showTip(name, ResourceLookup.getString(PluginString.reg_name_invalid), RegisterName.getNameRow(name));
                } else if (errno == 1037) {
                    // Records the rejected name and, when it is non-empty, the time of this check.
                    RegisterName.setLastCheckedName(name, RegisterName.getNameInput(name).getText().toString());
                    if (!TextUtils.isEmpty(RegisterName.getLastCheckedName(name))) {
                        RegisterName.setLastCheckTime(name, System.currentTimeMillis());
                    }
                    RegisterName.showTip(name, ResourceLookup.getString(PluginString.reg_name_used), RegisterName.getNameRow(name));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after every outcome, including a reply that fails to parse.
        RegisterName.updateImeOptionsOf(name);
    }
}
