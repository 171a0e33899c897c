/*
 * On click, empties the login dialog's user-name field and refreshes the login button.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class ClearUserNameClickListener implements View.OnClickListener {
	final  LoginInputDialog dialog;

	public ClearUserNameClickListener(LoginInputDialog dlg)
	{
		this.dialog = dlg;
	}

	public final void onClick(View v) 
	{
		LoginInputDialog.getUserNameText(dialog).setText("");
		// The button state is refreshed here, right after the text is emptied.
		LoginInputDialog.updateLoginButton(dialog);
	}
}
