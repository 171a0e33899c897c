/*
 * Runnable that makes the given TextView VISIBLE (0) when it runs, so a tip can be shown from a
 * posted task. run never reads the stored dialog reference.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.widget.TextView;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class TipShowRunnable2
		implements Runnable
{
	final VerifySMSCodeDialogPayAdd payAddDialog;
	final TextView textView;

	public TipShowRunnable2(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd, TextView paramTextView)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
		this.textView = paramTextView;
	}

	@Override
	public final void run()
	{
		this.textView.setVisibility(0);
	}
}
