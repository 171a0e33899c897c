/*
 * Click handler that empties the dialog's password input and then calls hidePasswordTip, so
 * clearing also dismisses any shown tip.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.SetPasswordDialog;

public final class PasswordClearClickListener implements View.OnClickListener {
	final SetPasswordDialog dialog;
	public PasswordClearClickListener(SetPasswordDialog setpasswordDialog) {
		dialog = setpasswordDialog;
	}

	@Override
	public final void onClick(View v) {
		SetPasswordDialog.getPasswordInput(dialog).setText("");
		SetPasswordDialog.hidePasswordTip(dialog);
	}

}
