/*
 * Shows the pay-add dialog's progress indicator with the verify-SMS-code message, then posts
 * PayAddDelayedDebugRunnable on that view to run 5000 ms later. That task hides the indicator and
 * reports a failure.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class ErrorDismissRunnable
		implements Runnable
{
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public ErrorDismissRunnable(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final void run()
	{
		VerifySMSCodeDialogPayAdd.getProgress(this.payAddDialog).show(ResourceLookup.getString(PluginString.verify_sms_code_progress));
		VerifySMSCodeDialogPayAdd.getProgress(this.payAddDialog).postDelayed(new PayAddDelayedDebugRunnable(this), 5000L);
	}
}
