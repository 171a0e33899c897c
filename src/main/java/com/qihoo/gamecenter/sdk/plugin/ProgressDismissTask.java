/*
 * Shows the VerifySMSCodeDialog progress indicator with the verify-SMS-code message, then posts
 * DelayedDebugErrorRunnable on it for 5000 ms later. That task hides the indicator and reports the
 * failure "DBG".
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialog;

public final class ProgressDismissTask implements Runnable
{
	final VerifySMSCodeDialog dialog;

	public ProgressDismissTask(VerifySMSCodeDialog paramVerifySMSCodeDialog)
	{
		this.dialog = paramVerifySMSCodeDialog;
	}

	@Override
	public final void run()
	{
		VerifySMSCodeDialog.getProgress(this.dialog).show(ResourceLookup.getString(PluginString.verify_sms_code_progress));
		VerifySMSCodeDialog.getProgress(this.dialog).postDelayed(new DelayedDebugErrorRunnable(this), 5000L);
	}
}
