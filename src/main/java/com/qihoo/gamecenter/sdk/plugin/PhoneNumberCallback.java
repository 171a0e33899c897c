/*
 * Handles the server reply to the phone-number request. It calls execute2 on the dialog's loading
 * view, then parses the reply as JSON: errno 0 passes the typed phone number to the dialog's
 * callback with result code 8, and any other errno shows the server's errmsg as the dialog's error
 * tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PhoneNumberCallback implements TipsCallback{
	final UseOtherPhoneNumRegDialog dialog;

	public PhoneNumberCallback(UseOtherPhoneNumRegDialog phoneNumRegDialog) {
        dialog = phoneNumRegDialog;
	}

	@Override
	public final void onTips(String result) {
        UseOtherPhoneNumRegDialog.getLoadingView(dialog).execute2();
        try {
            JSONObject jsonObj = new JSONObject(result);
            int errno = jsonObj.getInt("errno");
            if (errno == 0) {
                Map info = new HashMap();
                // The number is read from the edit field when the reply arrives, so an edit made
                // while waiting is what gets reported.
                info.put("phone_number", UseOtherPhoneNumRegDialog.getPhoneEdit(dialog).getText().toString());
                UseOtherPhoneNumRegDialog.getCallback(dialog).onResult(8, info);
            } else {
                String errmsg = jsonObj.getString("errmsg");
                UseOtherPhoneNumRegDialog.showErrorTip(dialog, errmsg);
            }
        } catch (Exception e) {
            // A null or non-JSON reply, a missing errno, or a missing errmsg on a non-zero errno
            // (getString throws) all end here with the io_exception toast.
            e.printStackTrace();
            ToastUtil2.showToast(UseOtherPhoneNumRegDialog.getToastContext(dialog), UseOtherPhoneNumRegDialog.getThemeName(dialog), StringResolver.getString(PluginString.io_exception), 0, 80);
        }
	}

}
