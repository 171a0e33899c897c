/*
 * Builds a signed bind URL from VerifySMSCodeDialog's phone number, SMS code and cached qid,
 * fetches it in the background, and reads the JSON reply on the UI thread. errno 0 shows the
 * verify progress, and a nonzero errno during submission schedules the progress hide. Any other
 * nonzero errno reports an errno-mapped failure message, and no listeners are notified on any
 * path.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyPhoneTask extends AsyncTask {
	final VerifySMSCodeDialog dialog;

	public VerifyPhoneTask(VerifySMSCodeDialog paramVerifySMSCodeDialog)
	{
		this.dialog = paramVerifySMSCodeDialog;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
		VerifySMSCodeDialog.getActivity(this.dialog);
		String str = SignedBindUrlBuilder.buildSignedBindUrl(VerifySMSCodeDialog.getPhoneNumber(this.dialog), VerifySMSCodeDialog.getSmsCode(this.dialog), SdkSession.getCachedQid());
		return HttpClientFactory.getInstance(VerifySMSCodeDialog.getActivity(this.dialog), ViewUtils.getUserAgent()).get(str);
	}

	@Override
	protected final void onPostExecute(Object paramObject)
	{
		String str1 = (String) paramObject;
		Logger.debug("VerifySMSCodeDialog", "registerWithPhoneAndSmsCode result is" + str1);
		String str2 = ResourceLookup.getString(PluginString.error_timeout);
		// Null, empty or unparsable replies, including a missing errno or errmsg, fall through to
		// the timeout message at the end.
		if (!TextUtils.isEmpty(str1))
		{
			try
			{
				JSONObject localJSONObject = new JSONObject(str1);
				int i = localJSONObject.getInt("errno");
				Logger.debug("VerifySMSCodeDialog", "errno  is " + i);
				if (i == 0)
				{
					VerifySMSCodeDialog.showVerifyProgress(this.dialog);
					return;
				}
				if (VerifySMSCodeDialog.isSubmitting(this.dialog))
				{
					VerifySMSCodeDialog.scheduleProgressHide(this.dialog);
					return;
				}
				// 1029, 1033, 1041 and 1042 keep the timeout text, 1350 and 1351 share the
				// invalid-code message, and any other code uses the server's errmsg.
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
				VerifySMSCodeDialog.onVerifyFailed(this.dialog, str2);
				return;
			} catch (JSONException localJSONException)
			{
			}
		}
		VerifySMSCodeDialog.onVerifyFailed(this.dialog, str2);
	}
}
