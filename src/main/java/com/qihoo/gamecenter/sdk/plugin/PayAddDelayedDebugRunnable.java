/*
 * Second half of ErrorDismissRunnable's sequence: 5000 ms after the progress indicator appears, it
 * hides the indicator. It then reports a failed verification with the literal message "DBG" to the
 * same pay-add dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

final class PayAddDelayedDebugRunnable
		implements Runnable
{
	final ErrorDismissRunnable showProgressRunnable;

	PayAddDelayedDebugRunnable(ErrorDismissRunnable debugProgressDelayTask)
	{
		this.showProgressRunnable = debugProgressDelayTask;
	}

	@Override
	public final void run()
	{
		VerifySMSCodeDialogPayAdd.getProgress(this.showProgressRunnable.payAddDialog).hide();
		VerifySMSCodeDialogPayAdd.onVerifyFailed(this.showProgressRunnable.payAddDialog, "DBG");
	}
}
