/*
 * Runnable that forwards one tick of the pay-add dialog's countdown to
 * VerifySMSCodeDialogPayAdd.tickCountdownFor. The timing depends entirely on whoever posts it.
 */
package com.qihoo.gamecenter.sdk.plugin;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class CountdownRunnable
		implements Runnable
{
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public CountdownRunnable(VerifySMSCodeDialogPayAdd paramAnonymousVerifySMSCodeDialogPayAdd)
	{
		this.payAddDialog = paramAnonymousVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final void run()
	{
		VerifySMSCodeDialogPayAdd.tickCountdownFor(this.payAddDialog);
	}
}
