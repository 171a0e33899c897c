/*
 * Runnable that hides the VerifySMSCodeDialog progress indicator and then asks the dialog's
 * controller to changeTo(6, 1, null). This is the same step ProgressDelayTask takes for the
 * pay-add dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class ProgressTimeoutTask implements Runnable
{
	final VerifySMSCodeDialog dialog;

	public ProgressTimeoutTask(VerifySMSCodeDialog paramVerifySMSCodeDialog)
	{
		this.dialog = paramVerifySMSCodeDialog;
	}

	@Override
	public final void run()
	{
		VerifySMSCodeDialog.getProgress(this.dialog).hide();
		VerifySMSCodeDialog.getController(this.dialog).changeTo(6, 1, null);
	}
}
