/*
 * Sets the login dialog's input state to 3 on every focus change, whether focus is gained or lost.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class LoginFocusListener implements View.OnFocusChangeListener {
	final  LoginInputDialog dialog;
	
	public LoginFocusListener(LoginInputDialog dlg)
	{
		this.dialog = dlg;		
	}

	@Override
	public final void onFocusChange(View v, boolean focus) 
	{
		LoginInputDialog.setInputState(dialog, 3);
	}
}
