/*
 * One click handler for three buttons of the pay-add SMS dialog, chosen by comparing the clicked
 * view with each. The action button submits the code. The refresh button clears the refuse-bind
 * preference and starts a PhoneBindRequest whose reply goes to PayAddBindCallback. The back button
 * clears the tip and the stored code, hides the dialog and calls changeTo(2, -1, null).
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class ViewClickListener
		implements View.OnClickListener
{
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public ViewClickListener(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (VerifySMSCodeDialogPayAdd.getActionButton(this.payAddDialog) == paramView)
			this.payAddDialog.submitCode();
		else if (this.payAddDialog.refreshButton == paramView)
		{
			// clear the stored refuse-bind flag
			PrefsStore.setSharedBoolean(this.payAddDialog.activity, "gamecenter_sdk_plugin_key_refuse_bind", false);
			PhoneBindRequest localPhoneBindRequest = new PhoneBindRequest(VerifySMSCodeDialogPayAdd.getHostContext(this.payAddDialog), this.payAddDialog.themeName);
			String str1 = VerifySMSCodeDialogPayAdd.getPhoneNumber(this.payAddDialog);
			String str2 = VerifySMSCodeDialogPayAdd.getPhoneNumber(this.payAddDialog);
			String str3 = VerifySMSCodeDialogPayAdd.getLocalPhoneNumber(this.payAddDialog);
			// This flag is true only when the dialog's phone number equals the local phone number.
			boolean bool = str2.equals(str3);
			localPhoneBindRequest.startFetching(str1, bool, false, new PayAddBindCallback(this));
		}
		else if (VerifySMSCodeDialogPayAdd.getBackButton(this.payAddDialog) == paramView)
		{
			// The stored code is cleared before hiding, so the next focus on the field has nothing
			// to restore.
			this.payAddDialog.hideTip();
			this.payAddDialog.smsCode = "";
			this.payAddDialog.codeEdit.setText(this.payAddDialog.smsCode);
			this.payAddDialog.hide();
			VerifySMSCodeDialogPayAdd.getPageController(this.payAddDialog).changeTo(2, -1, null);
		}
	}
}
