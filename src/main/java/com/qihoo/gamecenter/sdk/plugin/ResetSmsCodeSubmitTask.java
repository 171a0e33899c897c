/*
 * Submits the new password on the reset-with-code page in the background and turns the JSON reply
 * into a callback or a forwarded tip. sendRequest encodes the typed password with AccountEncoder
 * and sends it with the page's phone number and stored SMS code. onPostExecute handles the login
 * progress first. When errno is 0, it then reports login name, plain password and type "4" to the
 * callback with result 2.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.login.view.ResetPwdWithSmsCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ResetSmsCodeSubmitTask extends AsyncTask {
	final ResetPwdWithSmsCode page;

	public ResetSmsCodeSubmitTask(ResetPwdWithSmsCode page) {
		this.page = page;
	}

	@Override
    protected final Object doInBackground(Object... params) {
		return this.sendRequest();
	}

	@Override
    protected final void onPostExecute(Object result) {
		String resultStr = (String) result;
		ResetPwdWithSmsCode.getLoginProgress(page).execute2();
		if (!TextUtils.isEmpty(resultStr)) {
			try {
				JSONObject jo = new JSONObject(resultStr);
				int errno = jo.getInt("errno");
				if (errno == 0) {
					ViewUtils.onPasswordChanged(ResetPwdWithSmsCode.getActivity(page));
					Map map = new HashMap();
					map.put("login_name", ResetPwdWithSmsCode.getLoginAccount(page));
					map.put("login_pwd", ResetPwdWithSmsCode.getPwdInput(page).getText()
							.toString());
					map.put("login_type", "4");
					ResetPwdWithSmsCode.getCallback(page).onResult(2,map);
					return;
				}
				// getString throws when errmsg is absent, so a nonzero errno without errmsg ends
				// in the fixed failure tip below rather than a server message.
				String errorMsg = jo.getString("errmsg");
				ResetPwdWithSmsCode.forwardTip(page, ResetPwdWithSmsCode.getServerErrorMessage(errno, errorMsg));
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ResetPwdWithSmsCode.forwardTip(page, "\u8bbe\u7f6e\u5931\u8d25");
	}

	private String sendRequest() {
		String result;
		HttpApi serverAgent = HttpImageAgentImpl.getInstance(ResetPwdWithSmsCode.getActivity(page),
				ViewUtils.getHttpAgentParam());
		try {
			String newPassword = ResetPwdWithSmsCode.getPwdInput(page).getText().toString();
			String hadEncodePassword = AccountEncoder.encode(newPassword);
			ResetPwdWithSmsCode.getActivity(page);
			String url = LoginUtils2.buildFindPasswordUrl(
					ResetPwdWithSmsCode.getPhoneNumber(page), ResetPwdWithSmsCode.getSmsCode(page),
					hadEncodePassword, IntentExtras.getInsdkVersion(ResetPwdWithSmsCode.getIntent(page)));
			result = serverAgent.get(url);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
