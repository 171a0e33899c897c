/*
 * Keeps the popup dialog's clear button and tip in step with the SMS code field as the user types.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPopup;

public final class PopupCodeTextWatcher
		implements TextWatcher
{
	final VerifySMSCodeDialogPopup popupDialog;

	public PopupCodeTextWatcher(VerifySMSCodeDialogPopup paramVerifySMSCodeDialogPayAdd)
	{
		this.popupDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable)
	{
		// Only non-empty text hides the tip, so emptying the field leaves any tip in place.
		if (!TextUtils.isEmpty(paramEditable))
			this.popupDialog.hideTip();
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		// Visibility 0 is VISIBLE and 8 is GONE, so the button shows only while the field holds
		// text.
		if (!TextUtils.isEmpty(paramCharSequence))
		{
			this.popupDialog.clearButton.setVisibility(0);
			return;
		}
		this.popupDialog.clearButton.setVisibility(8);
	}
}
