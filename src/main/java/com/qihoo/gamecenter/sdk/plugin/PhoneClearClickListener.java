/*
 * Click handler that empties the dialog's phone-number input and calls hideErrorTip, so clearing
 * the number also clears any shown error.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.view.UseOtherPhoneNumRegDialog;

public final class PhoneClearClickListener implements View.OnClickListener {
	final UseOtherPhoneNumRegDialog dialog;
	public PhoneClearClickListener(UseOtherPhoneNumRegDialog useOtherPhoneNumRegDialog) {
		dialog = useOtherPhoneNumRegDialog;
	}

	@Override
	public final void onClick(View v) {
		UseOtherPhoneNumRegDialog.getPhoneEdit(dialog).setText("");
		UseOtherPhoneNumRegDialog.hideErrorTip(dialog);
	}

}
