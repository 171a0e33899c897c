/*
 * Watches the login password field. It refreshes the login button, toggles the password clear icon
 * and clears the error tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

public final class PasswordWatcher implements TextWatcher {
	final  LoginInputDialog dialog;

	public PasswordWatcher(LoginInputDialog dlg)
	{
		this.dialog = dlg;
	}

	public final void afterTextChanged(Editable s) 
	{
		// The button is refreshed only when the user name is non-empty.
		if (!TextUtils.isEmpty(LoginInputDialog.getUserNameText(dialog).getText()))
			LoginInputDialog.updateLoginButton(dialog);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		AppLog.debug("LoginInputDialog", "mPasswordText onTextChanged");
		// This runs on every keystroke, before the icon and tip updates.
		LoginConfig.setSdkVersion("2");
		if (!TextUtils.isEmpty(s)){
			// Non-empty text shows the icon only while the field has focus. Otherwise the icon's
			// visibility stays as it was.
			if(LoginInputDialog.getPasswordText(dialog).isFocused())
				LoginInputDialog.getPasswordClearIcon(dialog).setVisibility(0);
		}
		else
			LoginInputDialog.getPasswordClearIcon(dialog).setVisibility(8);	
		LoginInputDialog.clearErrorTip(dialog);
	}
}
