/*
 * Handles the JSON reply to the SMS-code request started by PhoneQueryTask. It stops the progress
 * view first. On errno 0 it passes the phone number and account to the dialog's action listener;
 * otherwise it shows the server's errmsg.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SmsCodeCallback implements TipsCallback{
	
	final PhoneQueryTask task;
	
	SmsCodeCallback(PhoneQueryTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onTips(String result)
	{
		FindPasswordInputDlg.getProgressView(task.dialog).execute2();

		String errmsg = "";
		try {
			JSONObject o = new JSONObject(result);
			int errno = o.getInt("errno");
			if (errno == 0) 
			{
				Map<String,String> data = new HashMap<String, String>();
				data.put("phone_number", FindPasswordInputDlg.getPhoneNumber(task.dialog));
				data.put("login_account", FindPasswordInputDlg.getAccountInput(task.dialog).getText().toString());
				if (FindPasswordInputDlg.isSmsWaitCost(task.dialog) == true) {
					// Added only when the dialog's sms-wait-cost flag is set.
					data.put("sms_wait_cost", "8");
				}
				// A reply that carries smscode reports code 10 with that code included; a reply
				// without it reports code 11.
				if (o.has("smscode")) {
					String smscode = o.getString("smscode");
					data.put("smscode", smscode);
					FindPasswordInputDlg.getActionListener(task.dialog).onResult(10, data);
				}else {
					FindPasswordInputDlg.getActionListener(task.dialog).onResult(11, data);
				}
			} else {
				errmsg = o.getString("errmsg");
				FindPasswordInputDlg.showErrorTip(task.dialog, errmsg);
			}
		} catch (Exception e) {
			// Malformed JSON or a missing field ends up here and shows the I/O-error toast.
			e.printStackTrace();
			ToastUtil2.showToast(FindPasswordInputDlg.getQueryContext(task.dialog), FindPasswordInputDlg.getThemeDir(task.dialog),  StringResolver.getString(PluginString.io_exception), 0, 80);
		}
	}
}
