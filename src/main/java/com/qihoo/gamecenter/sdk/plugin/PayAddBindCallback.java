/*
 * Handles the JSON reply to the PhoneBindRequest started by ViewClickListener's refresh button. An
 * empty reply or a parse failure shows the timeout tip, and a nonzero errno shows the server's
 * errmsg. errno 0 stores and fills in any returned smscode, then starts the dialog's countdown.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

import org.json.JSONObject;

final class PayAddBindCallback implements TipsCallback
{
	final ViewClickListener clickListener;

	PayAddBindCallback(ViewClickListener paramViewClickListener)
	{
		this.clickListener = paramViewClickListener;
	}

	@Override
	public final void onTips(String json)
	{
		// Default message, kept for the empty-reply and exception paths.
		String str = ResourceLookup.getString(PluginString.error_timeout);
		if (TextUtils.isEmpty(json))
		{
			VerifySMSCodeDialogPayAdd.showTipFor(this.clickListener.payAddDialog, str);
		}
		else
		{
			try
			{
				JSONObject localJSONObject = new JSONObject(json);
				int errno = localJSONObject.getInt("errno");
				if (errno != 0)
				{
					str = localJSONObject.getString("errmsg");
					VerifySMSCodeDialogPayAdd.showTipFor(this.clickListener.payAddDialog, str);
				}
				else
				{
					// A missing or empty smscode leaves the field and stored code untouched, but
					// the countdown starts either way.
					String smscode = localJSONObject.optString("smscode", "");
					if (!TextUtils.isEmpty(smscode))
					{
						this.clickListener.payAddDialog.smsCode = smscode;
						this.clickListener.payAddDialog.codeEdit.setText(this.clickListener.payAddDialog.smsCode);
					}
					VerifySMSCodeDialogPayAdd.startCountdownFor(this.clickListener.payAddDialog);
				}
			} catch (Exception localException)
			{
				localException.printStackTrace();
				VerifySMSCodeDialogPayAdd.showTipFor(this.clickListener.payAddDialog, str);
			}
		}
	}
}
