/*
 * Keeps the pay-add dialog's clear button and tip in step with the SMS code field as the user
 * types.
 */
package com.qihoo.gamecenter.sdk.plugin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.gamecenter.sdk.plugin.accountBind.view.VerifySMSCodeDialogPayAdd;

public final class CodeTextWatcher
		implements TextWatcher
{
	final VerifySMSCodeDialogPayAdd payAddDialog;

	public CodeTextWatcher(VerifySMSCodeDialogPayAdd paramVerifySMSCodeDialogPayAdd)
	{
		this.payAddDialog = paramVerifySMSCodeDialogPayAdd;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable)
	{
		// Only non-empty text hides the tip, so emptying the field leaves an error tip showing.
		if (!TextUtils.isEmpty(paramEditable))
			this.payAddDialog.hideTip();
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		// The button is VISIBLE (0) while the text has at least one character and GONE (8) once
		// the text is empty.
		if (!TextUtils.isEmpty(paramCharSequence))
		{
			this.payAddDialog.clearButton.setVisibility(0);
			return;
		}
		this.payAddDialog.clearButton.setVisibility(8);
	}
}
