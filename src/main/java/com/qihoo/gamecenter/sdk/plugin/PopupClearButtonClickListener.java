/*
 * Clear-button handler for the popup SMS-code dialog: it hides the dialog's tip first, then sets
 * the code field to an empty string.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPopup;

public final class PopupClearButtonClickListener
		implements View.OnClickListener
{
	final VerifySMSCodeDialogPopup popupDialog;

	public PopupClearButtonClickListener(VerifySMSCodeDialogPopup paramVerifySMSCodeDialogPayAdd)
	{
		this.popupDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final void onClick(View paramView)
	{
		this.popupDialog.hideTip();
		this.popupDialog.codeEdit.setText("");
	}
}
