/*
 * Posted by ProgressDismissTask to run 5000 ms after the progress indicator appears. It hides that
 * indicator, then reports a verification failure with the literal message "DBG" on the same
 * dialog.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

final class DelayedDebugErrorRunnable
		implements Runnable
{
	final ProgressDismissTask showProgressRunnable;

	DelayedDebugErrorRunnable(ProgressDismissTask debugProgressDelayTask)
	{
		this.showProgressRunnable = debugProgressDelayTask;
	}

	@Override
	public final void run()
	{
		VerifySMSCodeDialog.getProgress(this.showProgressRunnable.dialog).hide();
		VerifySMSCodeDialog.onVerifyFailed(this.showProgressRunnable.dialog, "DBG");
	}
}
