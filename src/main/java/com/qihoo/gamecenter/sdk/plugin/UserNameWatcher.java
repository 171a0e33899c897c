/*
 * Watches the login user-name field. Any edit empties the password, clears the saved-password
 * flag, toggles the clear icon and clears the error tip; afterwards the login button is refreshed.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.login.view.LoginInputDialog;

/**
 * 登录输入框
 */
public final class UserNameWatcher implements TextWatcher {
	final  LoginInputDialog dialog;
	
	public UserNameWatcher(LoginInputDialog dlg)
	{
		this.dialog = dlg;
	}

	@Override
	public final void afterTextChanged(Editable s) 
	{
		LoginInputDialog.updateLoginButton(dialog);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) 
	{
		AppLog.debug("LoginInputDialog", "mUserNameText onTextChanged =" + s);
		// Emptying the password here means a password entered or saved for an earlier name never
		// stays paired with a new one.
		LoginInputDialog.getPasswordText(dialog).setText("");
		if (!TextUtils.isEmpty(s)){
			// The icon appears only while the field has focus. Non-empty text in an unfocused
			// field leaves the icon as it was.
			if(LoginInputDialog.getUserNameText(dialog).isFocused())
				LoginInputDialog.getUserNameClearIcon(dialog).setVisibility(0);
		}
		else
			LoginInputDialog.getUserNameClearIcon(dialog).setVisibility(8);
		LoginInputDialog.setSavedPassword(dialog, false);
		LoginInputDialog.clearErrorTip(dialog);
	}
}
