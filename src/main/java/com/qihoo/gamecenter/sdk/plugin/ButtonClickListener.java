/*
 * Routes clicks on the find-password dialog's views. The next button submits the account, while
 * back and help report codes 2 and 3 to the action listener with no data.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

public final class ButtonClickListener implements View.OnClickListener {
	final  FindPasswordInputDlg dialog;
	
	public ButtonClickListener(FindPasswordInputDlg dlg)
	{
		this.dialog = dlg;
	}

	@Override
	public final void onClick(View v) 
	{
		// Views are matched by identity, so clicks from any other view are ignored. If the
		// listener is missing, back and help do nothing.
		if(FindPasswordInputDlg.getNextButton(dialog) == v) {
			FindPasswordInputDlg.submitAccount(dialog);
		} else if(FindPasswordInputDlg.getBackButton(dialog) == v) {
			if(FindPasswordInputDlg.getActionListener(dialog) != null) {
				FindPasswordInputDlg.getActionListener(dialog).onResult(2, null);
			}
		} else if(FindPasswordInputDlg.getHelpView(dialog) == v) {
			if(FindPasswordInputDlg.getActionListener(dialog) != null) {
				FindPasswordInputDlg.getActionListener(dialog).onResult(3, null);
			}
		}
	}
}
