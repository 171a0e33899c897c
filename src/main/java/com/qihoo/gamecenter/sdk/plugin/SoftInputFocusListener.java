/*
 * When a view gains focus, sets the window's soft keyboard to visible and asks the input method to
 * show it for the find-password dialog's account field.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

public final class SoftInputFocusListener implements View.OnFocusChangeListener {
	final  FindPasswordInputDlg dialog;
	final  Context context;

	public SoftInputFocusListener(FindPasswordInputDlg dlg, Context context)
	{
		this.dialog = dlg;
		this.context = context;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) 
	{
		if(hasFocus)
		{
			// 4 is SOFT_INPUT_STATE_VISIBLE. The keyboard always targets the account input,
			// whichever view v gained focus, and losing focus does nothing.
			FindPasswordInputDlg.getActivity(this.dialog).getWindow().setSoftInputMode(4);
			InputMethodManager imm = (InputMethodManager)this.context.getSystemService("input_method");
			if (imm != null) {
				imm.showSoftInput(FindPasswordInputDlg.getAccountInput(this.dialog), 1);
			}
		}
	}
}
