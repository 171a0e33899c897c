/*
 * Looks up the phone number bound to the account typed in the find-password dialog and, if one is
 * found, starts sending an SMS code to it. doInBackground fetches the user-info JSON off the main
 * thread. onPostExecute then parses it on the UI thread. It either hands the formatted number to
 * PhoneBindRequest with a SmsCodeCallback, or hides the progress view and shows an error tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

import org.json.JSONObject;

public final class PhoneQueryTask extends AsyncTask {
	final  FindPasswordInputDlg dialog;
	
	public PhoneQueryTask(FindPasswordInputDlg dlg)
	{ 
		this.dialog = dlg;
	}	
	
	private String requestPhoneInfo() 
	{
		String resultJson = null;
    	HttpApi api = HttpImageAgentImpl.getInstance(FindPasswordInputDlg.getActivity(this.dialog), ViewUtils.getAppKey());
    	try{
    		String username = FindPasswordInputDlg.getAccountInput(dialog).getText().toString();
    		FindPasswordInputDlg.getPendingName(dialog);
    		String url = UrlHelper.buildUserInfoUrl(username, "q");
    		// Any exception during the request yields null, which onPostExecute treats as a failed
    		// check ("验证失败", verification failed).
    		resultJson = api.get(url);
    	}catch (Exception e) {
    		resultJson = null;
		}
    	return resultJson;
	}

	protected final Object doInBackground(Object[] params)
	{
		return requestPhoneInfo();
	}

	protected final void onPostExecute(Object result)
	{
		String resultJson = (String)result;
		String errmsg = "";
		if (!TextUtils.isEmpty(resultJson)) {
			try {
				JSONObject jobj = new JSONObject(resultJson);
				int errno = jobj.getInt("errno");
				if (errno == 0) {
					// This "no bound phone number" message is a default, shown only if no number
					// is found below. "data" and its "secmobile" field are each nested JSON
					// strings, and "number" sits inside "secmobile".
					errmsg = "该帐号未绑定手机号码";
					String data = jobj.getString("data");
					if (!TextUtils.isEmpty(data)) {
						JSONObject dataJson = new JSONObject(data);
						String secmobile = dataJson.getString("secmobile");
						if (!TextUtils.isEmpty(secmobile)) {
							JSONObject secJson = new JSONObject(secmobile);
							FindPasswordInputDlg.setPhoneNumber(dialog, secJson.getString("number"));
						}
					} 
				} else {
					FindPasswordInputDlg.getProgressView(dialog).execute2();
					// If errno is 1036 and the account text is not a phone number, the code sets
					// the verify-required flag and returns without a tip. Other errors use
					// getErrorMessage and fall back to the failure text if it gives nothing.
					if (1036 != errno || ViewUtils.isPhoneNumber(FindPasswordInputDlg.getAccountInput(dialog).getText().toString())) {
						errmsg = jobj.optString("errmsg");
						errmsg = FindPasswordInputDlg.getErrorMessage(errno, errmsg);
						if(TextUtils.isEmpty(errmsg))
							errmsg = "验证失败";
					} else {
						FindPasswordInputDlg.setVerifyRequired(dialog, true);
						return;
					} 
				} 
			} catch (Exception e) {
				e.printStackTrace();
				errmsg = "";
				ToastUtil2.showToast(FindPasswordInputDlg.getQueryContext(dialog), FindPasswordInputDlg.getThemeDir(dialog), StringResolver.getString(PluginString.io_exception), 0, 80);
			} 
		} else {
			errmsg = "验证失败";
		}
		// A stored number is formatted and passed on. The progress view keeps running so the SMS
		// callback can close it.
		if (!TextUtils.isEmpty(FindPasswordInputDlg.getPhoneNumber(dialog))) {
			PhoneBindRequest manager = new PhoneBindRequest( FindPasswordInputDlg.getActivity(dialog),  ParamEncoder.getInsdkVersion(FindPasswordInputDlg.getIntent(dialog)));
			FindPasswordInputDlg.setPhoneNumber(dialog,FindPasswordInputDlg.formatPhoneNumber(dialog, FindPasswordInputDlg.getPhoneNumber(dialog)));
			manager.startFetching(FindPasswordInputDlg.getPhoneNumber(dialog), FindPasswordInputDlg.isSmsWaitCost(dialog), true, new SmsCodeCallback(this));
		} else {
			FindPasswordInputDlg.getProgressView(dialog).execute2();
			if (!TextUtils.isEmpty(errmsg))
				FindPasswordInputDlg.showErrorTip(dialog, errmsg);
		} 
	}
}
