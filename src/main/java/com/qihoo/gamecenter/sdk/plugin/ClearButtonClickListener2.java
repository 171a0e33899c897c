/*
 * Click handler for the SMS-code dialog's clear button: it hides the dialog's tip first, then sets
 * the code field to an empty string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class ClearButtonClickListener2
		implements View.OnClickListener
{
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public ClearButtonClickListener2(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.payAddDialog.hideTip();
		this.payAddDialog.codeEdit.setText("");
	}
}
