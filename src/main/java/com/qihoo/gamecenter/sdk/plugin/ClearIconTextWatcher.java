/*
 * Watches the find-password account field. It shows or hides the clear icon as text appears or
 * empties, and after every edit it drops the dialog's verify-required flag.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.plugin.login.view.FindPasswordInputDlg;

public final class ClearIconTextWatcher implements TextWatcher {
	final  FindPasswordInputDlg dialog;
	final  ImageView clearIcon;

	public ClearIconTextWatcher(FindPasswordInputDlg dlg, ImageView view)
	{
		this.dialog = dlg;
		this.clearIcon = view;
	}

	@Override
	public final void afterTextChanged(Editable editable) 
	{
		// The error tip is hidden only once there is text; emptying the field leaves the tip as it
		// is.
		if (!TextUtils.isEmpty(editable)) {
			FindPasswordInputDlg.hideErrorTip(dialog);
		}
		FindPasswordInputDlg.setVerifyRequired(dialog, false);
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
		// 0 is View.VISIBLE and 8 is View.GONE, so an empty field also frees the icon's layout
		// space.
		if (!TextUtils.isEmpty(s))
			this.clearIcon.setVisibility(0);
		else
			this.clearIcon.setVisibility(8);
	}
}
