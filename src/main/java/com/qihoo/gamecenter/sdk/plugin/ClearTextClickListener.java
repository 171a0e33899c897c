/*
 * On click, hides the find-password dialog's error tip and empties its account input.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

/**
 * 清空文字的输入框
 */
public final class ClearTextClickListener implements View.OnClickListener {
	final  FindPasswordInputDlg dialog;

	public ClearTextClickListener(FindPasswordInputDlg dlg)
	{
		this.dialog = dlg;
	}

	@Override
	public final void onClick(View v) 
	{
		FindPasswordInputDlg.hideErrorTip(dialog);;
		// Emptying the field also fires any text watchers attached to it.
		FindPasswordInputDlg.getAccountInput(dialog).setText("");
	}
}
