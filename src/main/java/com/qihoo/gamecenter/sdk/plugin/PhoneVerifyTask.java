/*
 * Sends the pay-add dialog's phone number, stored SMS code and current qid to the account-bind URL
 * on a background thread, then reads the JSON reply on the UI thread. On success the phone is
 * recorded as the user's and the verify progress starts with the reply. On a nonzero errno, either
 * a timeout is scheduled while verifying or an errno-mapped message is shown, and in both cases
 * listeners get the raw reply.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.plugin.common.account.CookieUtils;
import com.qihoo.gamecenter.plugin.common.account.CurrentUser;
import com.qihoo.gamecenter.plugin.common.http.HttpServerAgentImpl;
import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneVerifyTask extends AsyncTask
{
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public PhoneVerifyTask(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		String str = BindUrlBuilder.buildAccountBindUrl(this.payAddDialog.activity, VerifySMSCodeDialogPayAdd.getPhoneNumber(this.payAddDialog), this.payAddDialog.smsCode, CookieUtils.getQid());
		// A null or empty result is treated by onPostExecute as a timeout.
		return HttpServerAgentImpl.getInstance(this.payAddDialog.activity).doGetHttpRespIgnoreLocal(str, false);
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		String str1 = (String) paramObject;
		Logger.debug("VerifySMSCodeDialog", "registerWithPhoneAndSmsCode result is" + str1);
		String str2 = ResourceLookup.getString(PluginString.error_timeout);
		if (!TextUtils.isEmpty(str1))
		{
			try
			{
				JSONObject localJSONObject = new JSONObject(str1);
				int i = localJSONObject.getInt("errno");
				Logger.debug("VerifySMSCodeDialog", "errno  is " + i);
				// The errno 0 path returns early and hands the reply to startVerifyProgress
				// instead of notifying listeners here.
				if (i == 0)
				{
					CurrentUser.setUserPhone(VerifySMSCodeDialogPayAdd.getPhoneNumber(this.payAddDialog));
					VerifySMSCodeDialogPayAdd.startVerifyProgress(this.payAddDialog, localJSONObject.toString());
					return;
				}
				// While a verification is in progress, no error message is shown; a timeout is
				// scheduled instead.
				if (VerifySMSCodeDialogPayAdd.isVerifying(this.payAddDialog))
				{
					VerifySMSCodeDialogPayAdd.scheduleTimeout(this.payAddDialog);
				}
				else
				{
					// 1029, 1033, 1041 and 1042 keep the timeout text, and 1350 and 1351 share the
					// invalid-code message. Any other code shows errmsg; if errmsg is missing,
					// getString throws into the catch, and the timeout text is shown.
					switch (i)
					{
					case 1029:
					case 1033:
					case 1041:
					case 1042:
						break;
					case 1350:
						str2 = ResourceLookup.getString(PluginString.error_invaid_sms_code_server);
						break;
					case 1351:
						str2 = ResourceLookup.getString(PluginString.error_invaid_sms_code_server);
						break;
					case 1353:
						str2 = ResourceLookup.getString(PluginString.error_try_sms_code_too_more_server);
						break;
					default:
						str2 = localJSONObject.getString("errmsg");
						break;
					}
					VerifySMSCodeDialogPayAdd.onVerifyFailed(this.payAddDialog, str2);
				}
				HashMap localHashMap = new HashMap();
				localHashMap.put("result", localJSONObject.toString());
				this.payAddDialog.notifyListeners(localHashMap);
				return;
			} catch (JSONException localJSONException)
			{
				localJSONException.printStackTrace();
			}
		}
		VerifySMSCodeDialogPayAdd.onVerifyFailed(this.payAddDialog, str2);
	}
}
